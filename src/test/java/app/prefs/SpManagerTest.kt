/*
 * Checks that SpManager refuses files outside its allow-list and keeps value types on a listed
 * file. Writes to an unlisted file are dropped, and reads fall back to the default given; the file
 * named by KeyRegistry.spConfig stores a Long and a String set, and getValue returns each by the
 * type of its default.
 */
package app.prefs

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vip.KeyRegistry

@RunWith(RobolectricTestRunner::class)
class SpManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun aFileOutsideTheAllowListIsRefused() {
        SpManager.putString(context, "not_listed", "key", "value")
        SpManager.putValue(context, "not_listed", "count", 3)

        assertNull(SpManager.getSpObject(context, "not_listed"))
        assertEquals("default", SpManager.getString(context, "not_listed", "key", "default"))
        assertEquals(0, SpManager.getValue(context, "not_listed", "count", 0))
        // Reads the raw SharedPreferences file directly, so a write that got past the refusal
        // would show here.
        assertFalse(context.getSharedPreferences("not_listed", Context.MODE_PRIVATE).contains("key"))
    }

    @Test
    fun valuesRoundTripByTheTypeOfTheirDefault() {
        val file = KeyRegistry.spConfig.spFileName()
        // 5_000_000_000 is beyond Int's range, so getting it back intact shows that a Long default
        // selects a Long read.
        SpManager.putValue(context, file, "time", 5_000_000_000L)
        SpManager.putValue(context, file, "groups", setOf("A", "B"))

        assertEquals(5_000_000_000L, SpManager.getValue(context, file, "time", 0L))
        assertEquals(setOf("A", "B"), SpManager.getValue(context, file, "groups", emptySet<String>()))
    }
}
