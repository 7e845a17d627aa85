/*
 * Checks two AppSettings behaviours after initialize. Writing serviceAbGroups recomputes
 * abTestType, notifies its listeners once and stores both values in preferences. readNewUserTime
 * records the time of its first read and returns that same value afterwards.
 */
package app.context

import app.prefs.SpManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    /** The settings keep the first application they are given, as in a process. */
    private val app by lazy { AppSettings.app }

    @Before
    fun attach() = AppSettings.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun abGroupsPersistAndTheJoinedTypeNotifiesItsObservers() {
        val heard = mutableListOf<String>()
        // The listener is added before the write, so exactly one change is heard.
        AppSettings.abTestType.addListener { _, value -> heard += value }

        AppSettings.serviceAbGroups.value = setOf("B2", "AD7", "DEF", "")

        // AD groups, DEF and empty names are dropped; what is left is stored and announced
        val groups = AppSettings.abTestType.value.split("_").toSet()
        assertTrue("B2" in groups)
        assertTrue(groups.none { it.contains("AD") || it == "DEF" || it.isEmpty() })
        assertEquals(listOf(AppSettings.abTestType.value), heard)
        // The joined type is stored in global_config under abTestType, and the '-' default never
        // matches a real value. The raw set checked next keeps AD7, DEF and the empty name, so the
        // filtering applies only to the joined type.
        assertEquals(AppSettings.abTestType.value, SpManager.getString(app, "global_config", "abTestType", "-"))
        // a holder opened later on the same key reads the stored set back
        assertEquals(setOf("B2", "AD7", "DEF", ""),
            SharedPrefValue(app, "function_switch", "service_ab_group", emptySet<String>()).value)
    }

    @Test
    fun newUserTimeIsRecordedOnceAndThenKept() {
        val first = AppSettings.readNewUserTime()
        assertTrue(first > 0)
        assertEquals(first, SpManager.getLong(app, "hello", "new_usr_time", 0L))
        // The short sleep makes a freshly taken time differ, so equality proves the first stored
        // value was kept.
        Thread.sleep(5)
        assertEquals(first, AppSettings.readNewUserTime())
    }
}
