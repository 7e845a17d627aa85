/*
 * Stand-in for the bundled file-download library's task and listener, which no registry serves
 * under these names. A task is one url to one file; see downloader.Downloader.
 */
package downloadtask

class DownloadTask(val url: String, val dirPath: String, val fileName: String) {

    interface Listener {
        fun onStart()
        fun onProgress(value: Int)
        fun onProgressAsByte(bytes: Long)
        fun onCompleted()
        fun onError(error: String)
        fun onPause()
    }

    class Builder(var url: String, private val dirPath: String, private val fileName: String) {
        fun build() = DownloadTask(url, dirPath, fileName)
    }
}
