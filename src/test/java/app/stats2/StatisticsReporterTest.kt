/*
 * Sets up the statistics SDK through StatisticsReporter.init with the app's provider authority,
 * then sends one basic-info report synchronously and inspects what the local server stored under
 * newactiveoversea. The report is a ||-separated line whose third field is a comma list ending in
 * Base64 JSON of common parameters. In that JSON, uqid comes from the statistics_uqid value stored
 * beforehand and abTestType from AppSettings. After the server takes the report, the provider's
 * record_info table is empty.
 */
package app.stats2

import android.util.Base64
import app.context.AppSettings
import app.network.LocalApiServer
import app.prefs.SpManager
import com.android.staticslio.StaticDataContentProvider
import com.android.staticslio.StatisticsManager
import com.galtenor.kxqp.util.AccelerateHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The statistics SDK as the start sets it up (MainAppDelegate) and the launcher's new-user report (StartActivity). */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.statsreport"])
@RunWith(RobolectricTestRunner::class)
class StatisticsReporterTest {
    @Test
    fun basicInfoReportCarriesTheCommonParametersToTheServer() {
        val server = LocalApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        AppSettings.app = app
        AccelerateHelper.instance.init(app)
        // Registers the SDK's ContentProvider under the same authority that is passed to init, so
        // the queued record and the final query use one table.
        Robolectric.setupContentProvider(StaticDataContentProvider::class.java, "${app.packageName}.staticslioprovider")
        // Stored before init, so the report's uqid can be checked against a known value.
        SpManager.putString3(app, "hello", "statistics_uqid", "uq-1")

        StatisticsReporter.init(app, app.packageName, "${app.packageName}.staticslioprovider", "200", 1)
        assertTrue(StatisticsManager.getInstance(app).upLoadBasicInfoStaticDataSyncImmediate("105", "200", 19, false, "", true))

        val line = server.store.reports.getValue("newactiveoversea").single().split("||")
        assertEquals("105", line[0])
        assertEquals("5100", line[1])
        val header = line[2].split(",")
        val common = JSONObject(String(Base64.decode(header.last(), Base64.NO_WRAP)))
        assertEquals("uq-1", common.getString("uqid"))
        assertEquals(AppSettings.abTestType.value, common.getString("abTestType"))
        // the report left the provider's queue once the server took it
        assertEquals(0, app.contentResolver.query(
            android.net.Uri.parse("content://${app.packageName}.staticslioprovider/record_info"), null, null, null, null)!!.use { it.count })
    }
}
