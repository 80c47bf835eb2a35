/*
 * Stand-in for the Flutter engine's ActivityPluginBinding, which is not to be had here: it holds the
 * attached Activity and the plug-ins' new-intent listeners; the host hands each new intent of that
 * Activity to onNewIntent.
 */
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import android.content.Intent
import io.flutter.plugin.common.PluginRegistry

class ActivityPluginBinding(val activity: Activity) {
    private val newIntentListeners = LinkedHashSet<PluginRegistry.NewIntentListener>()

    fun addOnNewIntentListener(listener: PluginRegistry.NewIntentListener) {
        newIntentListeners.add(listener)
    }

    fun removeOnNewIntentListener(listener: PluginRegistry.NewIntentListener) {
        newIntentListeners.remove(listener)
    }

    /** Offers the intent to the listeners until one handles it; false when none does. */
    fun onNewIntent(intent: Intent): Boolean = newIntentListeners.toList().any { it.onNewIntent(intent) }
}
