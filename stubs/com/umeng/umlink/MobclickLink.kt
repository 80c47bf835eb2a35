/*
 * Stand-in for the Umeng link SDK, which is not to be had here. A link reports its path and query
 * parameters through onLink at once; install parameters come from a link that the clipboard holds
 * (when the clipboard may be read), reported later on the main looper, or an error when there is none.
 */
package com.umeng.umlink

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import config.SdkConfig

object MobclickLink {
    /** A null uri (an intent without a link) reports nothing. */
    @JvmStatic
    fun handleTorvoDexURI(context: Context, uri: Uri?, listener: UMLinkListener) {
        if (uri == null) return
        log("link $uri")
        listener.onLink(uri.path.orEmpty(), queryParams(uri))
    }

    @JvmStatic
    fun getInstallParams(context: Context, listener: UMLinkListener) = getInstallParams(context, true, listener)

    @JvmStatic
    fun getInstallParams(context: Context, clipBoardEnabled: Boolean, listener: UMLinkListener) {
        val link = if (clipBoardEnabled) clipboardLink(context) else null
        log("install link $link")
        Handler(Looper.getMainLooper()).post {
            if (link == null) listener.onError("no install params") else listener.onInstall(queryParams(link), link)
        }
    }

    private fun clipboardLink(context: Context): Uri? {
        val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip
        if (clip == null || clip.itemCount == 0) return null
        val uri = Uri.parse(clip.getItemAt(0).coerceToText(context).toString().trim())
        return uri.takeIf { it.isHierarchical && !it.host.isNullOrEmpty() }
    }

    private fun queryParams(uri: Uri): HashMap<Any?, Any?> =
        uri.queryParameterNames.associateWithTo(HashMap()) { uri.getQueryParameter(it) }

    private fun log(message: String) {
        if (SdkConfig.logging) Log.d("MobclickLink", message)
    }
}
