/*
 * Exposes device identifiers and the user agent through a class that keeps a Context. Every
 * identifier call delegates to b_2 with that context. The oaid is fetched only when a_2.p returns
 * true; otherwise it is the empty string.
 */
package app.device

import android.app.Application
import android.content.Context

import N1.a_2
import N1.b_2

class DeviceInfo(val context: Context) {

    /**
     * 初始化sdk。
     * context 不是 Application 时传入 null
     */
    fun initSdk() {
        b_2.e(context as? Application)
    }

    /**
     * 获取androidId
     */
    fun getAndroidId(): String {
        return b_2.b(context)
    }

    /**
     * 获取imei
     */
    fun getImei(): String {
        return b_2.c(context)
    }

    /**
     * 获取oaid，不支持时返回空字符串
     */
    fun getOaid(): String {
        return if (a_2.p(context)) b_2.d(context) else ""
    }

    /**
     * 获取user agent
     */
    fun getUserAgent(): String {
        return System.getProperty("http.agent")
    }
}
