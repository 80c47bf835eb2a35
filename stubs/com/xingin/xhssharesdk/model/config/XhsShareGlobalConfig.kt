/*
 * Stand-in for the Xiaohongshu share SDK's global config, which is not to be had here: the settings
 * that registerApp takes.
 */
package com.xingin.xhssharesdk.model.config

class XhsShareGlobalConfig {
    internal var logEnabled = false
    internal var authority: String? = null

    fun setEnableLog(enable: Boolean) = apply { logEnabled = enable }

    /** The stand-in keeps no cache of shared files, so there is nothing to clear. */
    fun setClearCacheWhenShareComplete(clear: Boolean) = this

    fun setFileProviderAuthority(authority: String) = apply { this.authority = authority }
}
