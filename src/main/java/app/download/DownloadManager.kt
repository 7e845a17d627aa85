/*
 * Keeps one lazily created Downloader and uses it to start file downloads by URL and to look up
 * their status by id. Both download entry points lead to downloadFile. A File is first split into
 * its parent directory and name. Lambda callbacks are wrapped in CallbackAdapter, and that
 * listener is wrapped again in LoggingDownloadListener before the task runs. downloadFile first
 * asks Prefetcher for an id. If that id is already running or queued, it returns the id without
 * starting a second request.
 */
package app.download

import android.content.Context
import downloadtask.DownloadTask
import prefetch.Prefetcher
import java.io.File
import downloader.BaseHandler
import downloader.Downloader

object DownloadManager {
    
    /**
     * Cached instance. It is read and written only inside the synchronized getDownloader, so two
     * concurrent first calls cannot create two downloaders.
     */
    private var downloader: Downloader? = null
    
    /**
     * Synchronizing on the object makes the null check and the assignment one step. The thread
     * count is set before the instance is stored, so no caller ever sees it unconfigured.
     */
    @Synchronized
    private fun getDownloader(context: Context): Downloader = 
        downloader ?: Downloader.create(context).also {
            it.threadCount = 3
            downloader = it
        }

    /**
     * Returns the downloader paired with the built task, so executeTask runs the task on the same
     * instance that created it. The url is also set on the request builder before build().
     */
    private fun createRequest(
        downloader: Downloader, 
        url: String, 
        dirPath: String, 
        fileName: String
    ): Pair<Downloader, DownloadTask> = 
        downloader to downloader.newRequest(url, dirPath, fileName).apply {
            this.url = url
        }.build()

    private fun executeTask(
        pair: Pair<Downloader, DownloadTask>, 
        listener: DownloadTask.Listener
    ) = 
        pair.first.execute(pair.second, listener)

    /**
     * Goes through getDownloader, so a status query alone can create and configure the shared
     * downloader.
     */
    fun getStatus(context: Context, id: Int): BaseHandler = getDownloader(context).status(id)

    /**
     * Only RUNNING and QUEUED count as active. Any other status lets downloadFile submit a new
     * request for the same id.
     */
    private fun isActive(status: BaseHandler): Boolean = 
        status == BaseHandler.RUNNING || status == BaseHandler.QUEUED

    fun isRunning(id: Int, context: Context): Boolean = 
        isActive(getStatus(context, id))

    /**
     * File.parent is null when the path has no directory part. For example, File("a.bin") gives
     * null to "a.bin", so callers must handle a null directory.
     */
    fun splitPath(file: File): Pair<String?, String> {
        return file.parent to file.name
    }

    fun download(
        context: Context, 
        url: String, 
        file: File,
        onStart: () -> Unit = {},
        onProgress: (Int) -> Unit = {},
        onPause: () -> Unit = {},
        onCompleted: () -> Unit = {},
        onError: (String) -> Unit = {},
        onProgressAsByte: (Long) -> Unit = {}
    ): Int {
        val (dirPath, fileName) = splitPath(file)
        // With no parent directory there is nothing to pass as dirPath. The method returns 0
        // instead of an id, and no callback is ever called.
        if (dirPath == null) return 0
        return downloadWithCallbacks(
            context, url, dirPath, fileName,
            onStart, onProgress, onPause, onCompleted, onError, onProgressAsByte
        )
    }

    /**
     * Returns the existing id when that task is still active. Otherwise it returns whatever
     * execute gives back for the new request.
     */
    fun downloadFile(
        context: Context,
        url: String,
        dirPath: String,
        fileName: String,
        downloadListener: DownloadTask.Listener
    ): Int {
        // The prefetched id is used to spot a download that is already in progress. If Prefetcher
        // fails, the id becomes 0 and the status of id 0 is checked instead.
        val id = prefetch(url, dirPath, fileName)
        if (isRunning(id, context)) return id

        val downloaderTask = createRequest(getDownloader(context), url, dirPath, fileName)
        return executeTask(downloaderTask, LoggingDownloadListener(url, downloadListener))
    }

    private fun prefetch(url: String, dirPath: String, fileName: String): Int {
        // runCatching catches any exception from Prefetcher, so a failure there never stops the
        // download from being requested.
        return runCatching { Prefetcher.prefetch(url, dirPath, fileName) }.getOrDefault(0)
    }

    fun downloadWithCallbacks(
        context: Context,
        url: String,
        dirPath: String,
        fileName: String,
        onStart: () -> Unit,
        onProgress: (Int) -> Unit,
        onPause: () -> Unit,
        onCompleted: () -> Unit,
        onError: (String) -> Unit,
        onProgressAsByte: (Long) -> Unit
    ): Int {
        // In download every lambda defaults to a no-op, so callers can pass only the events they
        // need.
        val listener = CallbackAdapter(
            start = onStart,
            progress = onProgress,
            pause = onPause,
            completed = onCompleted,
            error = onError,
            progressAsByte = onProgressAsByte
        )
        return downloadFile(context, url, dirPath, fileName, listener)
    }
    
    /**
     * Turns six lambdas into a DownloadTask.Listener. Each event goes to its matching lambda with
     * its argument unchanged.
     */
    private class CallbackAdapter(
        private val start: () -> Unit,
        private val progress: (Int) -> Unit,
        private val pause: () -> Unit,
        private val completed: () -> Unit,
        private val error: (String) -> Unit,
        private val progressAsByte: (Long) -> Unit
    ) : DownloadTask.Listener {
        override fun onStart() = start()
        override fun onProgress(value: Int) = progress(value)
        override fun onProgressAsByte(bytes: Long) = progressAsByte(bytes)
        override fun onCompleted() = completed()
        /**
         * this.error picks the stored callback property, because the parameter has the same name,
         * error.
         */
        override fun onError(error: String) = this.error(error)
        override fun onPause() = pause()
    }

    /**
     * Sits between the downloader and the caller's listener in downloadFile. It forwards each
     * event unchanged to the wrapped listener.
     */
    private class LoggingDownloadListener(
        private val url: String,
        private val listener: DownloadTask.Listener
    ) : DownloadTask.Listener {
        override fun onStart() {
            listener.onStart()
        }

        override fun onProgress(value: Int) {
            listener.onProgress(value)
        }

        override fun onProgressAsByte(bytes: Long) {
            listener.onProgressAsByte(bytes)
        }

        override fun onCompleted() {
            listener.onCompleted()
        }

        override fun onError(error: String) {
            listener.onError(error)
        }

        override fun onPause() {
            listener.onPause()
        }
    }
}
