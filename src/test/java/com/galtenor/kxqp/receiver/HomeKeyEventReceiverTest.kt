/*
 * Feeds HomeKeyEventReceiver two ACTION_CLOSE_SYSTEM_DIALOGS broadcasts. Only the "homekey" reason
 * may set the "isHome" flag in the "permissionSp" preferences and AppSettings.homeKeyPressed.
 */
package com.galtenor.kxqp.receiver

import android.content.Context
import android.content.Intent
import app.context.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeKeyEventReceiverTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Reads the flag straight from the preferences, defaulting to false when it was never written.
     */
    private fun isHome() = context.getSharedPreferences("permissionSp", Context.MODE_PRIVATE).getBoolean("isHome", false)

    @Test
    fun homeKeyIsRecordedForTheResumeAdButOtherReasonsAreNot() {
        AppSettings.initialize(context)
        val receiver = HomeKeyEventReceiver()
        // The "globalactions" broadcast goes first, which proves the flag is still unset before
        // the home key arrives.
        receiver.onReceive(context, Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"))
        assertFalse(isHome())
        receiver.onReceive(context, Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        assertTrue(isHome())
        assertEquals(true, AppSettings.homeKeyPressed.valueSafe)
    }
}
