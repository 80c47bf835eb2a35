/*
 * Bridges the MobclickLink deep-link SDK to Flutter over a method channel. Dart drives init,
 * preInit, getInstallParams and getLaunchParams through onMethodCall. The SDK answers through
 * linkListener, which caches the latest link and install data in fields and also pushes them to
 * Dart as onLink and onInstall events. Whenever an activity attaches, its intent goes to the SDK,
 * and a new-intent listener is registered so later links reach the same listener.
 * onAttachedToEngine must run before anything else, because every path uses the lateinit
 * appContext and channel.
 */
package torvodex

import config.SdkConfig
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class UmengLinkPlugin :
  FlutterPlugin,
  MethodCallHandler,
  ActivityAware {
  private lateinit var appContext: Context
  private lateinit var channel: MethodChannel
  private var activityBinding: ActivityPluginBinding? = null

  /**
   * A missing or non-String androidAppKey yields an empty string, which init and preInit treat as
   * a reason to skip SDK initialisation.
   */
  private fun getAppKey(arguments: Map<String, Any?>): String {
    return (arguments["androidAppKey"] as? String).orEmpty()
  }

  /**
   * These hold the last values delivered by linkListener. They stay null until the SDK calls back,
   * and getLaunchParams substitutes defaults for them.
   */
  private var launchPath: String? = null
  private var linkParams: HashMap<Any?, Any?>? = null
  private var launchUri: String? = null
  private var installParams: HashMap<Any?, Any?>? = null

  /**
   * Every SDK entry point shares this listener. Each callback stores its data before notifying
   * Dart, so a later getLaunchParams still sees it.
   */
  private val linkListener = object : UMLinkListener {
    override fun onLink(path: String, params: HashMap<Any?, Any?>) {
      launchPath = path
      linkParams = params
      channel.invokeMethod(
        "onLink",
        mapOf(
          "path" to path,
          "linkParams" to params,
        ),
      )
    }

    override fun onError(error: String) {
      channel.invokeMethod("onError", error)
    }

    override fun onInstall(params: HashMap<Any?, Any?>, uri: Uri) {
      launchUri = uri.toString()
      installParams = params
      channel.invokeMethod(
        "onInstall",
        mapOf(
          "uri" to uri.toString(),
          "installParams" to params,
        ),
      )
    }
  }

  private fun fetchInstallParams(clipBoardEnabled: Boolean) {
    // Try the overload that takes the clipboard flag; fall back to the two-argument call if it fails.
    val calledWithFlag = runCatching {
      val method = MobclickLink::class.java.getMethod(
        "getInstallParams",
        Context::class.java,
        java.lang.Boolean.TYPE,
        UMLinkListener::class.java,
      )
      // The receiver is null because the method is static. The flag becomes true only if this
      // reflective call completes; any exception from getMethod or invoke becomes false.
      method.invoke(null, appContext, clipBoardEnabled, linkListener)
      true
    }.getOrDefault(false)
    if (!calledWithFlag) {
      MobclickLink.getInstallParams(appContext, linkListener)
    }
  }

  private fun handleIntent(context: Context, intent: Intent) {
    // intent.data is passed as is, which is null for an intent that carries no URI.
    MobclickLink.handleTorvoDexURI(context, intent.data, linkListener)
  }

  /**
   * This always returns true, even when the SDK throws. In that case the exception message is
   * forwarded to Dart as an onError event instead.
   */
  private fun handleNewIntent(intent: Intent): Boolean {
    return runCatching {
      handleIntent(appContext, intent)
      true
    }.getOrElse { throwable ->
      channel.invokeMethod("onError", throwable.message ?: throwable.toString())
      true
    }
  }

  /**
   * The listener is kept in a field so the identical instance can be removed again when the
   * activity detaches.
   */
  private val newIntentListener = PluginRegistry.NewIntentListener { intent ->
    handleNewIntent(intent)
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    appContext = binding.applicationContext
    channel = MethodChannel(binding.binaryMessenger, "UMeng.link.lite")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  /**
   * The intent that started the activity is handed to the SDK, so a link that cold-started the app
   * reaches linkListener.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activityBinding = binding
    binding.addOnNewIntentListener(newIntentListener)
    handleIntent(binding.activity, binding.activity.intent)
  }

  /**
   * The listener is removed here and re-added on reattach, which keeps it from being registered
   * twice.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    activityBinding?.removeOnNewIntentListener(newIntentListener)
    activityBinding = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activityBinding = binding
    binding.addOnNewIntentListener(newIntentListener)
    // After a configuration change, the current activity intent is passed to the SDK again.
    handleIntent(binding.activity, binding.activity.intent)
  }

  override fun onDetachedFromActivity() {
    activityBinding?.removeOnNewIntentListener(newIntentListener)
    activityBinding = null
  }

  @Suppress("UNCHECKED_CAST")
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "setLogEnabled" -> {
        // A missing or non-Boolean argument turns logging off. SDK exceptions are swallowed, and
        // the call still succeeds.
        val enabled = call.arguments as? Boolean ?: false
        runCatching { SdkConfig.setLogEnabled(enabled) }
        result.success(null)
      }

      "init" -> {
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        val appKey = getAppKey(args)
        // This local shadows the channel field, so the error branch must use this.channel.
        val channel = args["channel"] as? String ?: ""
        val logEnabled = args["logEnabled"] as? Boolean ?: false
        runCatching {
          SdkConfig.setLogEnabled(logEnabled)
          // With an empty app key, only the log flag is applied, yet Dart still receives true.
          if (appKey.isNotEmpty()) {
            SdkConfig.init(appContext, appKey, channel, 1, null)
          }
          result.success(true)
        }.getOrElse { throwable ->
          this.channel.invokeMethod("onError", throwable.message ?: throwable.toString())
          result.success(false)
        }
      }

      "preInit" -> {
        // Argument handling matches init, but this branch calls SdkConfig.preInit instead.
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        val appKey = getAppKey(args)
        val channel = args["channel"] as? String ?: ""
        val logEnabled = args["logEnabled"] as? Boolean ?: false
        runCatching {
          SdkConfig.setLogEnabled(logEnabled)
          if (appKey.isNotEmpty()) {
            SdkConfig.preInit(appContext, appKey, channel)
          }
          result.success(true)
        }.getOrElse { throwable ->
          this.channel.invokeMethod("onError", throwable.message ?: throwable.toString())
          result.success(false)
        }
      }

      "getInstallParams" -> {
        val args = call.arguments as? Map<String, Any?> ?: emptyMap()
        // Clipboard use defaults to enabled when the flag is absent. A true result only means the
        // call returned; install data arrives later through onInstall.
        val clipBoardEnabled = args["clipBoardEnabled"] as? Boolean ?: true
        runCatching {
          fetchInstallParams(clipBoardEnabled)
          result.success(true)
        }.getOrElse { throwable ->
          channel.invokeMethod("onError", throwable.message ?: throwable.toString())
          result.success(false)
        }
      }

      "getLaunchParams" -> {
        // Missing values become empty strings or maps, so Dart always gets all four keys. For
        // example, before any callback it receives path "" and linkParams {}.
        result.success(
          mapOf(
            "path" to (launchPath ?: ""),
            "linkParams" to (linkParams ?: HashMap()),
            "uri" to (launchUri ?: ""),
            "installParams" to (installParams ?: HashMap()),
          ),
        )
      }

      else -> result.notImplemented()
    }
  }
}
