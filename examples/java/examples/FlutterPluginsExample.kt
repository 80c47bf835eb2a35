/*
 * Drives three Flutter plug-ins without a Flutter engine. Each plug-in is attached with a binding
 * on one shared messenger that prints whatever the plug-in sends toward Dart. The JSON calls are
 * then replayed in order. A call on a plug-in channel goes to messenger.send with a Result that
 * prints the reply. A call on "host" instead changes the emulated device (installed packages,
 * clipboard, a crashing thread) or attaches an Activity, sends it a new intent or detaches it for
 * the ActivityAware plug-ins. After each call the main looper is drained and any Activity a
 * plug-in started is printed with its shared streams.
 */
package examples

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.share.XhsSharePlugin
import crash.CrashMonitorPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import torvodex.UmengLinkPlugin

/**
 * Plays the Flutter engine for the three plug-ins: attaches them, sends the calls of
 * examples/plugin-calls.json (or -Dplugin.calls=FILE) as Dart would, and prints each reply and each
 * call a plug-in sends to Dart. Calls on the channel "host" stand for what the device and the
 * Activity do; "{files}" in an argument is the app's files folder, where photo.png and clip.mp4 are.
 * Run: mvn -q test -Dtest=FlutterPluginsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class FlutterPluginsExample {
    /**
     * The Robolectric application. Its files folder receives the sample files, and its shadow
     * records started activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stands for Dart: what a plug-in sends through this messenger is only printed, never
     * answered.
     */
    private val messenger = BinaryMessenger { channel, call -> println("  => Dart [$channel] ${call.method}: ${call.arguments}") }
    /**
     * The same instances stay attached for the whole run, so state a plug-in keeps from one call
     * carries over to the next.
     */
    private val plugins = listOf<FlutterPlugin>(CrashMonitorPlugin(), XhsSharePlugin(), UmengLinkPlugin())
    /**
     * Set by "attachActivity". Until then it is null, and "newIntent" prints "handled: null".
     */
    private var binding: ActivityPluginBinding? = null

    @Test
    fun run() {
        // -Dplugin.calls wins. Otherwise the path is built from project.basedir, which defaults to
        // the working directory.
        val file = System.getProperty("plugin.calls") ?: "${System.getProperty("project.basedir", ".")}/examples/plugin-calls.json"
        // Rewritten on every run, replacing earlier contents, so "{files}/photo.png" in a call
        // names an existing file.
        File(app.filesDir, "photo.png").writeBytes(byteArrayOf(-119, 80, 78, 71))
        val video = File(app.filesDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }
        // Registers a frame, so the emulated MediaMetadataRetriever returns an 8×8 bitmap at time
        // 0 for this video path.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // Each plug-in gets its own binding, but all of them share the one printing messenger.
        plugins.forEach { it.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger)) }
        // The placeholder is replaced in the raw text before parsing, so it works inside any
        // string in the file.
        val calls = JSONArray(File(file).readText().replace("{files}", app.filesDir.path))
        for (i in 0 until calls.length()) {
            val call = calls.getJSONObject(i)
            val (channel, method) = call.getString("channel") to call.getString("method")
            // Turned into Kotlin maps, lists and plain values, which are the types the plug-ins
            // receive from Dart's codec.
            val arguments = plain(call.opt("arguments"))
            println("-> [$channel] $method: $arguments")
            // A reply object is made per call, so each printed answer carries its method name.
            if (channel == "host") host(method, arguments) else messenger.send(channel, MethodCall(method, arguments), reply(method))
            // Runs the main-looper work the call posted, so its replies and Dart-bound calls print
            // before the next call starts.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each started Activity is
            // printed once.
            shadowOf(app).nextStartedActivity?.let {
                // Prints the target package and the URIs in EXTRA_STREAM, or null when there are
                // none.
                println("  host started ${it.`package`}: ${it.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)}")
            }
        }
    }

    /**
     * Unknown host methods are ignored. The "crashThread" thread is joined, so its uncaught
     * exception has been thrown before the next call runs.
     */
    private fun host(method: String, argument: Any?) {
        // Only plug-ins that implement ActivityAware take part in attaching and detaching the
        // Activity.
        val aware = plugins.filterIsInstance<ActivityAware>()
        when (method) {
            "installApp" -> shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = argument as String })
            "crashThread" -> Thread { throw IllegalStateException(argument as String) }.apply { start(); join() }
            "setClipboard" -> app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("link", argument as String))
            "attachActivity" -> {
                // The Activity is built with a VIEW intent for the given link, so a plug-in sees
                // that link as the launch intent.
                val activity = Robolectric.buildActivity(Activity::class.java, view(argument)).setup().get()
                // Kept for later "newIntent" calls; a second "attachActivity" replaces it.
                binding = ActivityPluginBinding(activity).also { b -> aware.forEach { it.onAttachedToActivity(b) } }
            }
            "newIntent" -> println("  handled: ${binding?.onNewIntent(view(argument))}")
            "detachActivity" -> aware.forEach { it.onDetachedFromActivity() }
        }
    }

    /**
     * The argument must be a string; anything else throws ClassCastException.
     */
    private fun view(link: Any?) = Intent(Intent.ACTION_VIEW, Uri.parse(link as String))

    /**
     * Each callback only prints; no outcome flows back into the list of calls.
     */
    private fun reply(method: String) = object : MethodChannel.Result {
        override fun success(result: Any?) = println("  <- $method: $result")

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = println("  <- $method error $errorCode: $errorMessage")

        override fun notImplemented() = println("  <- $method: not implemented")
    }

    /** JSON values as Dart's codec hands them over: maps, lists and plain values. */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        // Dart's null arrives here as JSONObject.NULL and becomes a real null. Nested values are
        // converted recursively by the two branches above.
        JSONObject.NULL -> null
        else -> value
    }
}
