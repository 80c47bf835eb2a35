/*
 * Stand-in for the Umeng link SDK's listener, which is not to be had here: what MobclickLink reports.
 */
package com.umeng.umlink

import android.net.Uri

interface UMLinkListener {
    fun onLink(path: String, params: HashMap<Any?, Any?>)

    fun onInstall(params: HashMap<Any?, Any?>, uri: Uri)

    fun onError(error: String)
}
