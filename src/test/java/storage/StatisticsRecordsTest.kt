/*
 * Round-trips an AdvCtrlBean through ContentStore and the stats content provider: an empty store
 * gives null, an inserted bean reads back field by field under its key, and deleteAll removes it,
 * leaving null again.
 */
package storage

import android.content.Context
import app.stats.AdvCtrlBean
import com.android.staticslio.StaticDataContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsRecordsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** As at the app's start, the provider of the manifest is created before any record is written. */
    @Before
    fun startProvider() {
        // Registers the provider under the package name plus .staticslioprovider, so the store's
        // queries and writes have a provider to reach.
        Robolectric.setupContentProvider(StaticDataContentProvider::class.java, "${context.packageName}.staticslioprovider")
    }

    @Test
    fun reflectionDaoFillsBeansFromTheProvider() {
        val store = ContentStore(context)
        assertNull(store.queryMap())
        store.insertAll(mapOf("7,3" to AdvCtrlBean(3, 7, 1, 3_600_000L, 1_900_000_000_000L)))

        val bean = store.queryMap()!!["7,3"]!!
        assertEquals(3, bean.appId)
        assertEquals(7, bean.statId)
        assertEquals(1, bean.behaveFlag)
        assertEquals(3_600_000L, bean.uploadCycle)
        assertEquals(1_900_000_000_000L, bean.validTime)

        // deleteAll returns 1 for the single stored bean.
        assertEquals(1, store.deleteAll())
        assertNull(store.queryMap())
    }
}
