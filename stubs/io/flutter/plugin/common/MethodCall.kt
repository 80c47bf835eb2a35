/*
 * Stand-in for the Flutter engine's MethodCall, which is not to be had here: a method name and its
 * arguments as they come from Dart (a Map when the call has named arguments).
 */
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?) {
    /** The named argument, or null when the arguments are null or lack it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?
}
