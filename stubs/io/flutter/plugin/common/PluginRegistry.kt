/*
 * Stand-in for the Flutter engine's PluginRegistry, which is not to be had here: only the new-intent
 * listener that ActivityPluginBinding takes.
 */
package io.flutter.plugin.common

import android.content.Intent

interface PluginRegistry {
    fun interface NewIntentListener {
        /** True when the listener handled the intent. */
        fun onNewIntent(intent: Intent): Boolean
    }
}
