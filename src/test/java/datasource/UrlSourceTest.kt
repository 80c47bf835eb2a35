/*
 * UrlSource.load returns the response body as bytes, and an empty array instead of an exception
 * when the server answers 404 or cannot be reached at all; a source that is not text fails at
 * construction.
 */
package datasource

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlSourceTest {
    /**
     * As a JUnit rule, the server is started before each test and shut down after it.
     */
    @get:Rule
    val server = MockWebServer()

    @Test
    fun downloadsTheBody() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("picture"))
        assertEquals("picture", String(UrlSource(server.url("/a.png").toString(), "png").load()))
    }

    @Test
    fun failedRequestGivesEmptyArray() = runBlocking<Unit> {
        server.enqueue(MockResponse().setResponseCode(404))
        assertEquals(0, UrlSource(server.url("/gone.png").toString(), "png").load().size)
        val url = server.url("/a.png").toString()
        // Shutting the server down makes the second load fail to connect, rather than get an error
        // status.
        server.shutdown()
        assertEquals(0, UrlSource(url, "png").load().size)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAnythingButText() {
        UrlSource(42, "png")
    }
}
