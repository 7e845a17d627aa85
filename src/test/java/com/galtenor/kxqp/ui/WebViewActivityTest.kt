/*
 * Checks that WebViewActivity loads the address passed to createIntent into its WebView. An intent
 * made with a null address must instead finish the activity during setup rather than show an empty
 * page.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.webkit.WebView
import com.galtenor.kxqp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun opensTheLinkItIsGiven() {
        val intent = WebViewActivity.createIntent(context, "https://example.org/privacy")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // lastLoadedUrl is the shadow's record of the last loadUrl call, so it must equal the
        // given address exactly.
        assertEquals("https://example.org/privacy", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun closesWithoutALink() {
        val intent = WebViewActivity.createIntent(context, null)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // isFinishing is already true right after setup, so the finish happens in the creation
        // path.
        assertTrue(activity.isFinishing)
    }
}
