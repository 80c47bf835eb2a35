/*
 * Stand-in for the Flutter engine's plug-in interface, which is not to be had here: the host (a test
 * or the example, doing the engine's part) attaches a plug-in with the application context and the
 * messenger that carries its method calls.
 */
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger)
}
