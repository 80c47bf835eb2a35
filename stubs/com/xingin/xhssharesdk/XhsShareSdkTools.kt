/*
 * Stand-in for the Xiaohongshu share SDK's tools, which are not to be had here: Xiaohongshu counts as
 * installed when the package manager knows its package.
 */
package com.xingin.xhssharesdk

import android.content.Context
import android.content.pm.PackageManager

object XhsShareSdkTools {
    internal const val XHS_PACKAGE = "com.xingin.xhs"

    @JvmStatic
    fun isXhsInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(XHS_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
