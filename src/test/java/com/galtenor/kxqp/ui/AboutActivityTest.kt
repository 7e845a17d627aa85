/*
 * Opens AboutActivity and checks two things. The version label must be non-empty and equal
 * AppChannelInfo's version name. The privacy and terms text must carry exactly two clickable
 * spans, and each span's click must start WebViewActivity. Settings are initialized before each
 * test.
 */
package com.galtenor.kxqp.ui

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import appinfo.AppChannelInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.context.AppSettings
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Before
    fun start() {
        AppSettings.initialize(RuntimeEnvironment.getApplication()) // as the app's start does
    }

    @Test
    fun showsTheVersionAndOpensThePolicyLinksInApp() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = activity.findViewById<TextView>(R.id.tv_version_name).text.toString()
        assertEquals(AppChannelInfo.getVersionName(activity), version)
        assertTrue(version.isNotEmpty())

        val links = activity.findViewById<TextView>(R.id.privacy_policy_and_terms_of_service)
        val text = links.text as Spanned
        // Both links live in one TextView as ClickableSpans over parts of a Spanned text, so they
        // are collected by span type across the text's whole length.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(2, spans.size)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        for (span in spans) {
            // Each click takes its own start off the application's queue. A span that opened
            // nothing would fail on the null component.
            span.onClick(links)
            val opened = app.nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        }
    }
}
