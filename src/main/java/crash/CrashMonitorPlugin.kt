/*
 * Exposes the crash handler to Flutter over a method channel. Dart calls init to install the
 * handler, getLastCrash to fetch the saved report (null when none exists) and clearCrash to remove
 * it. onAttachedToEngine must run first, because it sets the channel and the application context
 * that every call uses.
 */
package crash

import android.content.Context
import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class CrashMonitorPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var currContext: Context
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.wehqt.plugin.crash_monitor")
        channel.setMethodCallHandler(this)
        currContext = flutterPluginBinding.applicationContext

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "init") {
            // Each init builds a new handler that captures the current default, so repeated calls
            // chain handlers one after another.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(currContext))
            result.success(null)
        } else if (call.method == "getLastCrash") {
            result.success(CrashHandler.readCrashFile(currContext))
        } else if (call.method == "clearCrash") {
            CrashHandler.deleteCrashFile(currContext)
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

}
