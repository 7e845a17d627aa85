/*
 * Checks DebugLogUploader against LocalApiServer. A file with content is uploaded, lands in the
 * server's debug.php report list and is deleted. An empty file is refused by the server, reported
 * through onError, and kept.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings
import app.network.LocalApiServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DebugLogUploaderTest {
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
    }

    /**
     * Blocks the test thread on a latch until either callback fires, for at most 20 s. success is
     * set before countDown, so its value is visible once await returns.
     */
    private fun upload(file: File): Boolean {
        val done = CountDownLatch(1)
        var success = false
        DebugLogUploader.uploadDebugLog(file.path, object : DebugLogUploader.UploadCallback {
            override fun onSuccess() {
                success = true
                done.countDown()
            }

            override fun onError() {
                done.countDown()
            }
        })
        // await returns false on timeout, which fails here rather than passing as a plain
        // unsuccessful upload.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        return success
    }

    @Test
    fun uploadsTheCollectedLogAndDeletesIt() {
        val file = File.createTempFile("kxqp", ".log").apply { writeText("line one\nline two") }
        assertTrue(upload(file))
        assertFalse(file.exists())
        // The server stores the body exactly as written, line break included.
        assertEquals("line one\nline two", server.store.reports["debug.php"]!!.last())
    }

    @Test
    fun keepsTheFileWhenTheServerRefusesIt() {
        val file = File.createTempFile("kxqp", ".log")
        assertFalse(upload(file))
        assertTrue(file.exists())
    }
}
