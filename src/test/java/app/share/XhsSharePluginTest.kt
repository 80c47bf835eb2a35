package app.share

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import io.flutter.embedding.engine.TestEngine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/**
 * Drives XhsSharePlugin through a Flutter test engine on its method channel and checks each call's
 * answer. registerApp answers true only after the main looper runs, and false at once for an empty
 * key; isXhsInstalled follows the package manager. The share calls start an activity aimed at the
 * target package and answer with that intent's sessionId extra. Remote URLs are passed through
 * unchanged, local files become FileProvider content URIs, and a video gets a first-frame cover
 * when the retriever can read one.
 */
@RunWith(RobolectricTestRunner::class)
class XhsSharePluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = TestEngine(XhsSharePlugin(), "com.wehqt.plugin/flutter_xhs")

    @Before
    fun forgetFileProviderRoots() {
        // FileProvider caches its roots statically, and Robolectric gives each test a new files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun installXhs() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.xingin.xhs" })

    @Test
    fun registersAndSharesImagesThroughXhs() {
        val register = engine.call("registerApp", mapOf("androidKey" to "key"))
        // registerApp answers later: nothing arrives until idle() runs the work posted to the main
        // looper.
        assertFalse(register.answered)
        idle()
        assertEquals(true, register.value)
        assertEquals(false, engine.call("isXhsInstalled").value)
        installXhs()
        assertEquals(true, engine.call("isXhsInstalled").value)

        val photo = File(app.filesDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val images = listOf("https://example.com/a.jpg", photo.path)
        val share = engine.call("shareImagesNote", mapOf("images" to images, "title" to "Trip", "content" to "Day one"))
        // The share answer is held back until the looper idles, and the activity is already
        // started by then; the answer is that intent's sessionId extra.
        assertFalse(share.answered)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.xingin.xhs", started.`package`)
        assertEquals("Trip", started.getStringExtra(Intent.EXTRA_TITLE))
        val uris = started.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The remote URL comes through as the same string, while the local file becomes a content
        // URI whose query returns its display name and its size of 3 bytes.
        assertEquals(images[0], uris[0].toString())
        assertEquals("content", uris[1].scheme)
        app.contentResolver.query(uris[1], null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("photo.png" to 3L, it.getString(0) to it.getLong(1))
        }
        idle()
        assertEquals(started.getStringExtra("sessionId"), share.value)
    }

    @Test
    fun videoWithoutThumbGetsFirstFrameAsCover() {
        installXhs()
        val video = File(app.filesDir, "clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        // Registers a 4x4 frame at time 0 so the retriever can produce a cover for this path.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        val share = engine.call("shareVideoNote", mapOf("videoPath" to video.path))
        // The cover is written as a PNG under the cache folder by the time the share call returns.
        assertTrue(File(app.cacheDir, "cameraShooting/tempFileForShare.png").length() > 0)
        assertEquals(shadowOf(app).nextStartedActivity.getStringExtra("sessionId"), share.value)
    }

    @Test
    fun unreadableVideoIsSharedWithoutCoverFrame() {
        installXhs()
        val video = File(app.filesDir, "broken.mp4").apply { writeBytes(byteArrayOf(0)) }
        // The retriever throws for this file, yet the share still starts and answers with the
        // sessionId.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.path), IllegalArgumentException("unreadable"))

        val share = engine.call("shareVideoNote", mapOf("videoPath" to video.path))
        assertEquals(shadowOf(app).nextStartedActivity.getStringExtra("sessionId"), share.value)
    }

    @Test
    fun registerWithEmptyKeyAnswersFalseAtOnce() {
        assertEquals(false, engine.call("registerApp", mapOf("androidKey" to "")).value)
    }

    @Test
    fun shareWithoutXhsInstalledAnswersNull() {
        val share = engine.call("shareImagesNote", mapOf("images" to listOf("https://example.com/a.jpg")))
        idle()
        assertTrue(share.answered)
        // With the package absent, the call answers null after the looper idles and starts no
        // activity.
        assertNull(share.value)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun videoWithoutPathAnswersFalse() {
        // Without videoPath, the call answers false without the looper ever running.
        assertEquals(false, engine.call("shareVideoNote", mapOf("title" to "Trip")).value)
    }
}
