/*
 * Stand-in for the bundled file-download library, which no registry serves under these names: a
 * small working downloader. Each task fetches its url over HTTP(S) into a temporary file beside the
 * target, on a pool of threadCount threads, reports start, progress (percent and bytes), completion
 * or error, and renames the file into place when it is whole.
 */
package downloader

import android.content.Context
import downloadtask.DownloadTask
import prefetch.Prefetcher
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Downloader private constructor() {

    var threadCount = 1
    private var pool: ExecutorService? = null
    private val states = ConcurrentHashMap<Int, BaseHandler>()

    fun newRequest(url: String, dirPath: String, fileName: String) = DownloadTask.Builder(url, dirPath, fileName)

    fun status(id: Int): BaseHandler = states[id] ?: BaseHandler.UNKNOWN

    @Synchronized
    private fun pool(): ExecutorService = pool ?: Executors.newFixedThreadPool(threadCount).also { pool = it }

    fun execute(task: DownloadTask, listener: DownloadTask.Listener): Int {
        val id = Prefetcher.prefetch(task.url, task.dirPath, task.fileName)
        states[id] = BaseHandler.QUEUED
        pool().execute {
            states[id] = BaseHandler.RUNNING
            states[id] = try {
                fetch(task, listener)
                listener.onCompleted()
                BaseHandler.COMPLETED
            } catch (e: Exception) {
                listener.onError(e.toString())
                BaseHandler.FAILED
            }
        }
        return id
    }

    private fun fetch(task: DownloadTask, listener: DownloadTask.Listener) {
        listener.onStart()
        val target = File(task.dirPath, task.fileName)
        val part = File(task.dirPath, task.fileName + ".part")
        target.parentFile?.mkdirs()
        val connection = URL(task.url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) {
                throw IllegalStateException("HTTP ${connection.responseCode}")
            }
            val total = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        listener.onProgressAsByte(done)
                        if (total > 0) listener.onProgress((done * 100 / total).toInt())
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        target.delete()
        if (!part.renameTo(target)) throw IllegalStateException("cannot write $target")
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = Downloader()
    }
}
