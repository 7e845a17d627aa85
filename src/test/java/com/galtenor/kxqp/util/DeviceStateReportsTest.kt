/*
 * Checks two reports sent to LocalApiServer: TeInfoReporter's TE support report and
 * HiddenApiReporter's hidden-API state. awaitReport waits until the server holds at least one body
 * under a path, then returns them all. The hidden-API test also checks the stored timestamp, which
 * must stop a second call within twelve hours from sending anything.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings
import app.network.LocalApiServer
import app.prefs.SpManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.await

/** The device reports the start sends after consent (MainAppDelegate): TE support and the hidden-API state. */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.devicereports"])
@RunWith(RobolectricTestRunner::class)
class DeviceStateReportsTest {
    private val server = LocalApiServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppSettings.app = app
        AccelerateHelper.instance.init(app)
    }

    /**
     * Returns every body stored under path, or an empty list if the path has none.
     */
    private fun awaitReport(path: String): List<String> {
        await { !server.store.reports[path].isNullOrEmpty() }
        return server.store.reports[path].orEmpty()
    }

    @Test
    fun teReportSaysUnsupportedWithoutAKeystore() {
        TeInfoReporter.start(app)
        val report = JSONObject(awaitReport("apiservice/report/te").single())
        assertEquals(false, report.getBoolean("te_support"))
        assertEquals("unknown", report.getString("te_certificates"))
        // SyncFlags.last must agree with the report: no TE support.
        assertEquals(false, SyncFlags.last!!.supportTe)
    }

    @Test
    fun hiddenApiStateIsReportedOnceInTwelveHours() {
        HiddenApiReporter.reportIfDue(app)
        val report = JSONObject(awaitReport("apiservice/report/apistate").single())
        // the engine isn't loaded in the main process: the bridge's no-answer code
        assertEquals(-1111, report.getInt("api_state"))
        assertEquals(-1L, report.getLong("art_vc"))
        fun stamp() = SpManager.getLong(app, "debug_config", "last_time_report_hidden_api_state", 0L)
        // The timestamp is written after the send. Waiting for it keeps the second call from still
        // seeing 0 and sending again.
        await { stamp() != 0L }
        assertNotEquals(0L, stamp())

        // the next start within twelve hours sends nothing (decided before any work is queued)
        HiddenApiReporter.reportIfDue(app)
        // Checking without a wait is enough, since a second report could only come from work this
        // call queued.
        assertEquals(1, server.store.reports["apiservice/report/apistate"]!!.size)
    }
}
