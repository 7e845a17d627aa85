/*
 * Opens ShortCutActivity for a clone listed under user 1 while no VIP status is set. The test then
 * presses the right-hand button of the dialog that appears and expects NewPayActivity to be
 * started and the shortcut screen to finish. The clone list is written directly with
 * writeCloneList, so no engine or host app is installed here.
 */
package com.galtenor.kxqp

import android.app.Application
import android.content.Intent
import android.view.View
import app.resource2.ViewIds
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.ui.writeCloneList
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A shortcut to a clone of another space needs VIP; a test user is none (in a sandbox apart from ShortCutActivityTest's engine). */
@RunWith(RobolectricTestRunner::class)
class ShortCutVipTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.chat"

    @Test
    fun aSecondSpaceCloneWithoutVipShowsTheExpiryDialogWhichLeadsToThePayScreen() {
        AccelerateHelper.instance.init(app) // as MainAppDelegate does at the app's start
        // Records the package with the label "Chat" under user 1, the user the shortcut intent
        // names.
        writeCloneList(app, 1, pkg to "Chat")

        val entry = Robolectric.buildActivity(ShortCutActivity::class.java, Intent("android.intent.action.MAIN").setClass(app, ShortCutActivity::class.java)
            .putExtra("gamelib", pkg).putExtra("user", 1)).setup().get()
        // The latest dialog is the one ShortCutActivity showed while it was set up; its tv_right
        // button is the one expected to lead to the pay screen.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tv_right).performClick()
        // Idling runs the work the click posted before the started activity is read.
        ShadowLooper.idleMainLooper()

        assertEquals(NewPayActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
        assertTrue(entry.isFinishing)
    }
}
