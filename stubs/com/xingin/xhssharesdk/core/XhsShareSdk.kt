/*
 * Stand-in for the Xiaohongshu share SDK, which is not to be had here. registerApp checks that the
 * config's FileProvider authority names a provider of the app; shareNote starts Xiaohongshu with the
 * note. Both answer their callback later, on the main looper: the share callback is the one set when
 * the answer runs, since callers set it after shareNote.
 */
package com.xingin.xhssharesdk.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import java.util.UUID

object XhsShareSdk {
    internal const val EXTRA_SESSION_ID = "sessionId"
    private const val ERROR_REGISTER = 1
    private const val ERROR_SHARE = 2
    private var config = XhsShareGlobalConfig()
    private var shareCallback: XhsShareCallback? = null

    @JvmStatic
    fun registerApp(context: Context, appKey: String, config: XhsShareGlobalConfig, callback: XhsShareRegisterCallback) {
        val authority = config.authority
        Handler(Looper.getMainLooper()).post {
            if (authority != null && context.packageManager.resolveContentProvider(authority, 0) == null) {
                callback.onError(ERROR_REGISTER, "no FileProvider of the app has the authority $authority", null)
            } else {
                this.config = config
                log("registered $appKey")
                callback.onSuccess()
            }
        }
    }

    @JvmStatic
    fun setShareCallback(callback: XhsShareCallback?) {
        shareCallback = callback
    }

    /** Starts Xiaohongshu with the note and returns the share's session id. */
    @JvmStatic
    fun shareNote(context: Context, note: XhsNote): String {
        val sessionId = UUID.randomUUID().toString()
        val uris = note.imageInfo?.images?.map { it.uri }
            ?: note.videoInfo?.let { listOf(it.video.uri, it.cover.uri) }.orEmpty()
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(XhsShareSdkTools.XHS_PACKAGE)
            .putExtra(Intent.EXTRA_TITLE, note.title)
            .putExtra(Intent.EXTRA_TEXT, note.content)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            .putExtra(EXTRA_SESSION_ID, sessionId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val failure = if (!XhsShareSdkTools.isXhsInstalled(context)) {
            "Xiaohongshu is not installed"
        } else try {
            context.startActivity(intent)
            null
        } catch (e: ActivityNotFoundException) {
            e.toString()
        }
        log("share $sessionId: ${failure ?: uris}")
        Handler(Looper.getMainLooper()).post {
            if (failure == null) {
                shareCallback?.onSuccess(sessionId)
            } else {
                shareCallback?.onError(sessionId, ERROR_SHARE, failure, null)
            }
        }
        return sessionId
    }

    private fun log(message: String) {
        if (config.logEnabled) Log.d("XhsShareSdk", message)
    }
}
