/*
 * Serves a caller-supplied ByteArray as a DataSource. Construction fails for any other type, and
 * load returns that same array.
 */
package datasource

internal class BytesSource(private val source: Any, override val suffix: String) :
    DataSource {
    private val bytes: ByteArray
    override suspend fun load(): ByteArray {
        return bytes
    }

    init {
        require(source is ByteArray) { "source should be ByteArray but it's ${source.javaClass.name}" }
        bytes = source
    }
}
