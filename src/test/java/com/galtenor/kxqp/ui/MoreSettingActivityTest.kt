/*
 * Checks that each row on the more-settings screen starts its own screen. AppSettings is
 * initialised before the activity is built. Each row id maps to an activity class, and each click
 * is matched against the next recorded started intent.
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
import setting.R

@RunWith(RobolectricTestRunner::class)
class MoreSettingActivityTest {
    @Before
    fun start() {
        AppSettings.initialize(RuntimeEnvironment.getApplication()) // as the app's start does
    }

    @Test
    fun eachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(MoreSettingActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val rows = mapOf(
            R.id.rl_task_manager to TaskManagerActivity::class.java,
            R.id.rl_faqs to HelpCenterActivity::class.java,
            R.id.rl_feedback to FeedbackActivity::class.java,
            R.id.rl_about to AboutActivity::class.java,
            R.id.rl_collect_logs to CollectLogsActivity::class.java,
        )
        // mapOf keeps insertion order, so each click is paired with the intent it just produced; a
        // row that starts nothing fails on the !! at that row.
        for ((row, screen) in rows) {
            activity.findViewById<View>(row).performClick()
            assertEquals(screen.name, app.nextStartedActivity.component!!.className)
        }
    }
}
