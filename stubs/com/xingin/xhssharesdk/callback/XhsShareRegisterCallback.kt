/*
 * Stand-in for the Xiaohongshu share SDK's register callback, which is not to be had here: how
 * registerApp ends.
 */
package com.xingin.xhssharesdk.callback

interface XhsShareRegisterCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorMessage: String, exception: Exception?)
}
