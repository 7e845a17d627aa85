/*
 * Checks that the generated resource id tables match the ids the resource system resolves at run
 * time: each entry is looked up by name and type, or by id through getResourceEntryName, and
 * compared with the table's constant.
 */
package com.galtenor.kxqp

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceTablesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun idTablesKeepTheNumbersThatAaptGives() {
        val res = context.resources
        assertEquals(app.strings.StringResources.app_name, res.getIdentifier("app_name", "string", context.packageName))
        // The string's value is read as well, so an id that resolves but points at another entry
        // still fails here.
        assertEquals("KXQP", res.getString(app.strings.StringResources.app_name))
        assertEquals(app.res.DrawableIds.abc_ab_share_pack_mtrl_alpha,
            res.getIdentifier("abc_ab_share_pack_mtrl_alpha", "drawable", context.packageName))
        assertEquals("abc_action_bar_home_description", res.getResourceEntryName(app.resource2.StringIds.abc_action_bar_home_description))
    }
}
