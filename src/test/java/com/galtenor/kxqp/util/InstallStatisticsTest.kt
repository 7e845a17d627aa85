/*
 * Checks that adding a clone through ClonedAppManager, with the engine loaded, records install
 * statistics. PathStatistics keeps the path for user 0 and clears its session key. A StatisticBean
 * row with primaryKey1 4000 holds, as JSON, the package and the path count set beforehand. The
 * statistics content provider is registered under the app's authority first, so records can be
 * written and read back.
 */
package com.galtenor.kxqp.util

import app.applist.ClonedAppManager
import app.applist.startEngineWithHostApp
import app.stats.StatisticBean
import com.android.staticslio.StaticDataContentProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.RecordMerger

/** Install statistics of a clone added from the add screen, with the engine loaded (see ClonedAppManagerTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class InstallStatisticsTest {
    @Test
    fun anAddFromTheAddScreenRecordsItsPathAndTheSuccessRow() {
        val app = RuntimeEnvironment.getApplication()
        val pkg = "com.example.notes"
        val apk = startEngineWithHostApp(app, pkg)
        Robolectric.setupContentProvider(StaticDataContentProvider::class.java, "${app.packageName}.staticslioprovider")

        // the add screen's tap on an app that isn't popular, then the home screen's install
        PathStatistics.setDefaultCount(3)
        PathStatistics.setSessionKey(pkg)
        assertTrue(ClonedAppManager.getInstance().addAppWithFlags(app, 0, pkg, apk.path, false, true, true, true))

        assertTrue(PathStatistics.getInstance(app).hasStoredPath(0, pkg))
        // The add consumes the session key, leaving it empty.
        assertEquals("", PathStatistics.getSessionKey())
        // single fails if the add wrote no row with that key, or more than one.
        val row = RecordMerger(app).findRecordsByType(StatisticBean())!!.map { it as StatisticBean }.single { it.primaryKey1 == 4000 }
        val params = JSONObject(row.stringKey1)
        assertEquals(pkg, params.getString("pkg"))
        assertEquals(3, params.getInt("path"))
    }
}
