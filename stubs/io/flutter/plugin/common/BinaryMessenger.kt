/*
 * Stand-in for the Flutter engine's BinaryMessenger, which is not to be had here: it routes calls by
 * channel name between the Dart side, played by the host (a test or the example), and the handlers
 * that the plug-ins set. Calls go through at once, on the caller's thread.
 */
package io.flutter.plugin.common

class BinaryMessenger(private val dart: DartSide) {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** What the host plays as Dart: it receives the calls that plug-ins invoke on a channel. */
    fun interface DartSide {
        fun onCall(channel: String, call: MethodCall)
    }

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A call from Dart: it reaches the handler set for the channel; with none it is not implemented. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        handlers[channel]?.onMethodCall(call, result) ?: result.notImplemented()
    }

    fun toDart(channel: String, call: MethodCall) {
        dart.onCall(channel, call)
    }
}
