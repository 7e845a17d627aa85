/*
 * Stand-in for the bundled file-download library's request id helper, which no registry serves
 * under these names: one id for one url and target file.
 */
package prefetch

object Prefetcher {
    @JvmStatic
    fun prefetch(url: String, dirPath: String, fileName: String): Int {
        return "$url|$dirPath|$fileName".hashCode()
    }
}
