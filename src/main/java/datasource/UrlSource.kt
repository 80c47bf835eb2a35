/*
 * Downloads the bytes behind a URL string as a DataSource, running the blocking OkHttp call on the
 * IO dispatcher. Construction requires a String source. When the request fails with an IOException
 * or returns no usable body, load yields an empty array instead of throwing.
 */
package datasource

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal class UrlSource(private val source: Any, override val suffix: String) :
    DataSource {
    private val text: String

    override suspend fun load(): ByteArray = withContext(Dispatchers.IO) {
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder().url(text).get().build()

        try {
            val response = client.newCall(request).execute()
            val body = response.body()

            if (response.isSuccessful && body != null) {
                body.bytes()
            } else {
                // Non-2xx responses and null bodies both collapse to an empty array, so callers
                // cannot tell them apart from a genuinely empty download.
                response.close()
                ByteArray(0)
            }
        } catch (t: IOException) {
            Log.w("Fluwx", "reading file from $text failed")
            ByteArray(0)
        }
    }

    init {
        require(source is String) { "source should be String but it's ${source.javaClass.name}" }
        text = source
    }
}
