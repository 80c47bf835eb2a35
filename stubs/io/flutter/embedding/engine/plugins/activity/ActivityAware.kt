/*
 * Stand-in for the Flutter engine's ActivityAware, which is not to be had here: the host calls these
 * as its Activity attaches to and detaches from the engine.
 */
package io.flutter.embedding.engine.plugins.activity

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}
