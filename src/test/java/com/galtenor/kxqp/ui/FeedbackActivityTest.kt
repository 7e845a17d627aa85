/*
 * Checks that the feedback screen's help-centre row and tickets row each start SupportActivity,
 * with a "page" extra of PAGE_HELP_CENTER and PAGE_REQUEST_LIST respectively. AppSettings is
 * initialised before each test, and the activity runs through its full setup before the rows are
 * clicked.
 */
package com.galtenor.kxqp.ui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import app.context.AppSettings
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.IdResources
import zendesk.support.Support
import zendesk.support.SupportActivity

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @Before
    fun start() {
        AppSettings.initialize(RuntimeEnvironment.getApplication()) // as the app's start does
    }

    @Test
    fun rowsOpenTheHelpCentreAndTheTickets() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The shadow application records started intents in order, and nextStartedActivity takes
        // the oldest one off the queue.
        val app = shadowOf(RuntimeEnvironment.getApplication())

        activity.findViewById<View>(IdResources.rl_help_center).performClick()
        val help = app.nextStartedActivity
        assertEquals(SupportActivity::class.java.name, help.component!!.className)
        assertEquals(Support.PAGE_HELP_CENTER, help.getStringExtra("page"))

        Thread.sleep(350) // a second tap within 300 ms is dropped
        activity.findViewById<View>(IdResources.rl_my_tickets).performClick()
        assertEquals(Support.PAGE_REQUEST_LIST, app.nextStartedActivity.getStringExtra("page"))
    }
}
