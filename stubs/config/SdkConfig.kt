/*
 * Stand-in for the Umeng SDK's configuration, which is not to be had here: it keeps the log flag, the
 * app key and the channel it is given; init also marks the SDK started. A blank channel is refused.
 */
package config

import android.content.Context

object SdkConfig {
    var logging = false
        private set
    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var initialized = false
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logging = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        require(channel.isNotBlank()) { "channel must not be empty" }
        this.appKey = appKey
        this.channel = channel
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String?) {
        preInit(context, appKey, channel)
        initialized = true
    }
}
