/*
 * Stand-in for the Xiaohongshu share SDK's share callback, which is not to be had here: how a share
 * ends, by session id.
 */
package com.xingin.xhssharesdk.callback

interface XhsShareCallback {
    fun onSuccess(sessionId: String?)

    fun onError(sessionId: String, errorCode: Int, errorMessage: String, throwable: Throwable?)

    fun onError2(sessionId: String, errorCode: Int, oldErrorCode: Int, errorMessage: String, throwable: Throwable?)
}
