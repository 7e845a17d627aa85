/*
 * Checks PrivacyDialog's consent flow and its links. The callback records each call in calls, so
 * the order of onAgree and onAlreadyAgreed can be asserted. Each test starts with
 * privacyRightsNewUserPop false; agreeing sets it, and a later show then calls onAlreadyAgreed
 * without showing a new dialog. The content text carries two clickable spans that start
 * WebViewActivity with the legal URLs.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.context.AppSettings
import app.resources2.ResourceIds
import com.galtenor.kxqp.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The first-run privacy dialog: consent stored once, and its links opening the legal pages in the app. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {
    private lateinit var activity: Activity
    /**
     * Callback names in the order they arrived, compared as a whole list below.
     */
    private val calls = mutableListOf<String>()
    private val callback = object : PrivacyDialog.Callback {
        override fun onAlreadyAgreed() { calls += "already" }
        override fun onAgree() { calls += "agree" }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppSettings.app = activity.application
        // Clears stored consent, so the first show call displays the dialog.
        AppSettings.privacyRightsNewUserPop.set(false)
    }

    @Test
    fun agreeingStoresConsentAndTheNextStartSkipsTheDialog() {
        PrivacyDialog.show(activity, callback)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(calls.isEmpty())
        // back cannot close it: agreeing is the only way out
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<TextView>(ResourceIds.tv_agree).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("agree"), calls)
        assertTrue(AppSettings.privacyRightsNewUserPop.get() as Boolean)

        // With consent stored, show only reports that the user already agreed and opens nothing,
        // so the latest dialog is still the first one.
        PrivacyDialog.show(activity, callback)
        assertEquals(listOf("agree", "already"), calls)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun privacyLinkOpensThePrivacyPageInTheInAppBrowser() {
        PrivacyDialog.show(activity, callback)
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(ResourceIds.tv_content1)
        val text = content.text as Spanned
        // Spans come back in text order: privacy first, terms second, which the indexes below rely
        // on.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("Privacy Policy", "Terms of Service"),
            spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })

        spans[0].onClick(content)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        // The url extra must equal LegalUrls' privacy address; the second span gives the agreement
        // address.
        assertEquals(LegalUrls.getUrl("privacy"), started.getStringExtra("url"))
        spans[1].onClick(content)
        assertEquals(LegalUrls.getUrl("agreement"), shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }
}
