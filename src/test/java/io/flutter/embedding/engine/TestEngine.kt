/*
 * Backs plug-in tests with an engine that runs in the test itself. The constructor attaches the
 * plug-in once, with the Robolectric application and a messenger whose lambda logs each method and
 * its arguments into events. call() sends one MethodCall on the given channel and returns the
 * Reply it passed along, so a plug-in that answers later leaves answered false and value null when
 * call() returns.
 */
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.RuntimeEnvironment

/** Plays the Flutter engine and Dart for a plug-in: attaches it, sends calls on its channel, keeps what it sends to Dart. */
class TestEngine(plugin: FlutterPlugin, private val channel: String) {
    val events = mutableListOf<Pair<String, Any?>>()
    private val messenger = BinaryMessenger { _, call -> events += call.method to call.arguments }

    init {
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger))
    }

    fun call(method: String, arguments: Any? = null) = Reply().also { messenger.send(channel, MethodCall(method, arguments), it) }

    class Reply : MethodChannel.Result {
        var answered = false
        var value: Any? = null

        override fun success(result: Any?) {
            answered = true
            value = result
        }

        /**
         * Errors and missing methods go through success as marker strings, so value reads "error
         * <code>" or "notImplemented" and tests compare it like any other result.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = success("error $errorCode")

        override fun notImplemented() = success("notImplemented")
    }
}
