/*
 * Starts LBService with a crash-report intent for a cloned package and checks where the report
 * ends up. With the local server reachable, an upload to uploadlog.php carries the crash text
 * along with HEADER and mainChId:1. With the API URL pointed at a closed port, a CRASHLOG_ file
 * holding the text appears in ma_crash_logs instead.
 */
package com.android.ggapsvc

import android.app.Application
import android.content.Intent
import app.context.AppSettings
import app.network.LocalApiServer
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.await

/** The engine hands a clone's crash to LBService, whose CrashReportService uploads the log to the replacement server. */
@RunWith(RobolectricTestRunner::class)
class LBServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = LocalApiServer.start()

    @Before
    fun start() {
        AppSettings.attachApplication(app)
        AccelerateHelper.instance.init(app)
    }

    private fun crash(report: String) = Intent("com.galtenor.kxqp.platform.action.CRASH_REPORT")
        .putExtra("extra.crashreport.arg.pkgname", "com.example.chat")
        .putExtra("extra.crashreport.arg.pkgversion", "1.0")
        .putExtra("extra.crashreport.arg.report", report)

    /**
     * The upload or file write finishes off the test thread, so this polls for up to 20 seconds
     * and then asserts, which makes a timeout fail the test.
     */
    private fun waitFor(what: () -> Boolean) {
        await(20_000, what)
        assertTrue(what())
    }

    @Test
    fun aClonesCrashReportIsUploadedWithItsHeader() {
        Robolectric.buildService(LBService::class.java, crash("java.lang.IllegalStateException: boom")).create().startCommand(0, 1)

        waitFor { server.store.reports["uploadlog.php"].orEmpty().any { "boom" in it } }
        val log = server.store.reports["uploadlog.php"]!!.first { "boom" in it }
        assertTrue(log.contains("mainChId:1") && log.contains("HEADER"))
    }

    @Test
    fun aReportThatCanNotBeSentIsKeptOnDisk() {
        // The old value is restored in finally, so later tests in the same run still reach the
        // local server even if this one fails.
        val url = System.getProperty("kxqp.api.url")
        System.setProperty("kxqp.api.url", "http://127.0.0.1:1/") // nothing listens there
        try {
            Robolectric.buildService(LBService::class.java, crash("offline crash")).create().startCommand(0, 1)
            val dir = app.getExternalFilesDir("ma_crash_logs")!!
            waitFor { dir.listFiles().orEmpty().any { it.name.startsWith("CRASHLOG_") && it.readText().contains("offline crash") } }
        } finally {
            System.setProperty("kxqp.api.url", url)
        }
    }
}
