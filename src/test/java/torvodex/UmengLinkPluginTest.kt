/*
 * Drives UmengLinkPlugin through TestEngine on its channel and checks both the answers to Dart's
 * calls and the messages the plugin pushes, kept in engine.events. JUnit makes a fresh instance
 * for each test, so each test gets a new plugin and engine. SdkConfig, however, is a single shared
 * object, so its values can carry over from one test to the next.
 */
package torvodex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import config.SdkConfig
import io.flutter.embedding.engine.TestEngine
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UmengLinkPluginTest {
    private val plugin = UmengLinkPlugin()
    private val engine = TestEngine(plugin, "UMeng.link.lite")

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun settingsReachTheSdk() {
        // preInit stores the key and channel but leaves logging off until setLogEnabled turns it
        // on.
        assertEquals(true, engine.call("preInit", mapOf("androidAppKey" to "k0", "channel" to "c0")).value)
        assertEquals(listOf(false, "k0", "c0"), listOf(SdkConfig.logging, SdkConfig.appKey, SdkConfig.channel))
        engine.call("setLogEnabled", true)
        assertEquals(true, SdkConfig.logging)
        // init applies key, channel and logging together and marks the SDK initialized.
        assertEquals(true, engine.call("init", mapOf("androidAppKey" to "k1", "channel" to "c1", "logEnabled" to true)).value)
        assertEquals(listOf(true, "k1", "c1", true), listOf(SdkConfig.logging, SdkConfig.appKey, SdkConfig.channel, SdkConfig.initialized))
    }

    @Test
    fun activityLinksReachDartWhileAttached() {
        // The activity is launched with a VIEW intent, which the plugin reads when it attaches.
        val activity = Robolectric.buildActivity(Activity::class.java, view("https://example.com/promo?id=7")).setup().get()
        val binding = ActivityPluginBinding(activity)
        plugin.onAttachedToActivity(binding)
        val link = mapOf("path" to "/promo", "linkParams" to mapOf("id" to "7"))
        // Attaching sends onLink with the path and query of the launch link; getLaunchParams
        // returns the same map plus an empty uri and empty installParams.
        assertEquals(listOf("onLink" to link), engine.events)
        assertEquals(link + mapOf("uri" to "", "installParams" to emptyMap<Any, Any>()), engine.call("getLaunchParams").value)

        binding.onNewIntent(view("https://example.com/shop/item?sku=9"))
        assertEquals("onLink" to mapOf("path" to "/shop/item", "linkParams" to mapOf("sku" to "9")), engine.events.last())
        plugin.onDetachedFromActivity()
        // After detaching, new intents no longer reach Dart, so only the two onLink events remain.
        binding.onNewIntent(view("https://example.com/late"))
        assertEquals(2, engine.events.size)
    }

    @Test
    fun installParamsComeFromClipboardLink() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "https://example.com/invite?code=42"))
        // The call answers true at once; onInstall comes from work posted to the main looper,
        // hence the idle before checking.
        assertEquals(true, engine.call("getInstallParams", mapOf("clipBoardEnabled" to true)).value)
        shadowOf(Looper.getMainLooper()).idle()
        // The clipboard link gives the uri as it stands and its query as installParams, so code=42
        // becomes {code: 42}.
        val install = mapOf("uri" to "https://example.com/invite?code=42", "installParams" to mapOf("code" to "42"))
        assertEquals(listOf("onInstall" to install), engine.events)
    }

    @Test
    fun emptyKeySkipsInitAndAnswersTrue() {
        assertEquals(true, engine.call("init", mapOf("androidAppKey" to "", "channel" to "skipped")).value)
        // Checks only that this channel was not applied, since SdkConfig may keep values from
        // earlier tests.
        assertNotEquals("skipped", SdkConfig.channel)
    }

    @Test
    fun sdkErrorReachesDartAndAnswersFalse() {
        // Without a channel, the SDK's error is sent to Dart as onError and init answers false.
        assertEquals(false, engine.call("init", mapOf("androidAppKey" to "k2")).value)
        assertEquals(listOf("onError" to "channel must not be empty"), engine.events)
    }
}
