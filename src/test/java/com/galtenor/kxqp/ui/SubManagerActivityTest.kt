/*
 * Follows the settings screen's subscription row to SubManagerActivity, then that screen's button
 * to a support request. The intent captured from the settings activity is reused to build the
 * second activity, so the screen gets whatever extras the row put on it.
 */
package com.galtenor.kxqp.ui

import android.view.View
import app.context.AppSettings
import app.resources.IdRes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import setting.R
import zendesk.support.Support
import zendesk.support.SupportActivity

@RunWith(RobolectricTestRunner::class)
class SubManagerActivityTest {

    /** The settings' subscription row (hidden in the layout, but bound) opens the screen, whose button opens a support request. */
    @Test
    fun theSubscriptionRowLeadsToASupportRequest() {
        AppSettings.initialize(RuntimeEnvironment.getApplication()) // as the app's start does
        val settings = Robolectric.buildActivity(MoreSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_subscription_manager).performClick()
        val opened = shadowOf(settings).nextStartedActivity
        // component!! throws if the row started an activity without an explicit component.
        assertEquals(SubManagerActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(SubManagerActivity::class.java, opened).setup().get()
        screen.findViewById<View>(IdRes.btn_jump).performClick()
        val request = shadowOf(screen).nextStartedActivity
        assertEquals(SupportActivity::class.java.name, request.component!!.className)
        // The request page is chosen through the page extra on the same support activity, not
        // through a separate activity class.
        assertEquals(Support.PAGE_REQUEST, request.getStringExtra("page"))
    }
}
