/*
 * BytesSource returns the very array it was built with, not a copy, and rejects a String at
 * construction.
 */
package datasource

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test

class BytesSourceTest {
    @Test
    fun servesItsBytes() = runBlocking<Unit> {
        val bytes = byteArrayOf(1, 2, 3)
        assertSame(bytes, BytesSource(bytes, "png").load())
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAnythingButBytes() {
        BytesSource("abc", "png")
    }
}
