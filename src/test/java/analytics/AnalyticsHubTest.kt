/*
 * Tests how AnalyticsHub events are stored, merged and uploaded. Events become StatisticBean rows
 * through the statistics content provider registered in start, and rows() reads them back through
 * RecordMerger. Uploads reach the local API server, whose behavecount report list is held in
 * received. Reports with the same code merge into one row: intKey0 counts them and stringKey1
 * joins their extras with commas. A failed upload leaves its rows in place, where they keep
 * merging until a later upload succeeds.
 */
package analytics

import android.content.Context
import app.network.LocalApiServer
import app.stats.StatisticBean
import com.android.staticslio.StaticDataContentProvider
import com.android.staticslio.StatisticsManager
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.RecordMerger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class AnalyticsHubTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shared server keeps its reports map across tests, so the list is fetched once here and
     * cleared before each test.
     */
    private val received = LocalApiServer.start().store.reports.getOrPut("behavecount") { CopyOnWriteArrayList() }

    @Before
    fun start() {
        received.clear()
        // The provider is registered under the package's staticslioprovider authority, so the
        // statistics code can reach its table in this sandbox.
        Robolectric.setupContentProvider(StaticDataContentProvider::class.java, "${context.packageName}.staticslioprovider")
        StatisticsManager.setBehaveNewUrl("https://statis.appvendor.example/behavecount")
    }

    /**
     * Gives null rather than an empty list when no rows exist, which the upload tests check with
     * assertNull.
     */
    private fun rows() = RecordMerger(context).findRecordsByType(StatisticBean())?.map { it as StatisticBean }

    @Test
    fun sameEventMergesIntoOneRowAndOthersKeepTheirOwn() {
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setCode(36000).setExtra("pkg=a").report(context)
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setCode(36000).setExtra("pkg=b").report(context)
        // the first number is the code, later ones fill the next keys whatever the setter is called
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setId(93000).setType(5).setAction(2).build().report(context)

        // Sorting by primaryKey1 puts the 36000 row first and the 93000 row second.
        val rows = rows()!!.sortedBy { it.primaryKey1 }
        assertEquals(2, rows.size)
        assertEquals(36000, rows[0].primaryKey1)
        // Two reports with code 36000 give a count of 2, and their extras are joined in report
        // order as pkg=a,pkg=b.
        assertEquals(2, rows[0].intKey0)
        assertEquals("pkg=a,pkg=b", rows[0].stringKey1)
        // setId, setType and setAction fill primaryKey1 to primaryKey3 in that order, and
        // primaryKey4 stays 0.
        assertEquals(listOf(93000, 5, 2, 0), rows[1].let { listOf(it.primaryKey1, it.primaryKey2, it.primaryKey3, it.primaryKey4) })
        assertEquals(1, rows[1].intKey0)
    }

    @Test
    fun anEventWithoutExtraThenOneWithExtraStoresOnlyTheExtra() {
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setCode(37000).report(context)
        AnalyticsHub.getInstance().newEvent().setName("删除应用").setCode(37000).setExtra("pkg=b").report(context)

        val row = rows()!!.single()
        // The count includes the first report, which had no extra, but the joined extras hold only
        // pkg=b, with no leading comma.
        assertEquals(2, row.intKey0)
        assertEquals("pkg=b", row.stringKey1)
    }

    @Test
    fun sendNowUploadsTheRowsToTheServerAndDeletesThem() {
        AnalyticsHub.getInstance().newEvent().setName("点击主界面推荐位").setId(112000).setParams("p").sendNow(context)

        // the upload runs off the caller's thread
        await { received.isNotEmpty() && rows() == null }
        assertEquals(1, received.size)
        // Fields of an uploaded line are separated by ||, and index 6 carries the event code
        // 112000.
        val line = received[0].split("||")
        assertEquals("112000", line[6])
        assertNull(rows())
    }

    @Test
    fun failedUploadKeepsTheRowsAndMergesLaterEvents() {
        // Port 0 takes any free loopback port. Every request to this server is answered with 500
        // and no body.
        val refusing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        refusing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        refusing.start()
        val base = System.getProperty("kxqp.api.url")
        // The upload goes to whatever kxqp.api.url names, so this sends it to the refusing server.
        // The finally block restores the old value and stops this server, so later uploads reach
        // the local server again.
        System.setProperty("kxqp.api.url", "http://127.0.0.1:${refusing.address.port}/")
        try {
            AnalyticsHub.get().newEvent().eventCode(127000).status(1).result(2).build().report(context)
            // uploadBehaveData reports the 500 answer as false.
            assertFalse(StatisticsManager.getInstance(context).uploadBehaveData())
            AnalyticsHub.get().newEvent().eventCode(127000).status(1).result(2).build().report(context)
        } finally {
            System.setProperty("kxqp.api.url", base)
            refusing.stop(0)
        }

        val rows = rows()!!
        assertEquals(1, rows.size)
        // State 0 with a count of 2 shows that the failed row stayed unsent and the second report
        // merged into it instead of adding a row.
        assertEquals(0, rows[0].state)
        assertEquals(2, rows[0].intKey0)
        // With the normal server back, the same call succeeds, deletes the row and adds exactly
        // one line to received.
        assertTrue(StatisticsManager.getInstance(context).uploadBehaveData())
        assertNull(rows())
        assertEquals(1, received.size)
    }
}
