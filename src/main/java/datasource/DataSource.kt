/*
 * A source of media bytes: the suffix of the file it stands for, and its content, loaded on demand.
 */
package datasource

interface DataSource {
    val suffix: String

    suspend fun load(): ByteArray
}
