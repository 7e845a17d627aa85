/*
 * Drives the page's progress bar and title from WebView load events: the bar shows when a load
 * starts and hides when it finishes.
 */
package com.bytedance.applog.devtools.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

/** Shows the progress bar while a page loads, and the page's title once loaded. */
internal class PageLoadClient(private val progressBar: ProgressBar, private val titleView: TextView) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        progressBar.visibility = View.GONE
        // The title is also set by ProgressChromeClient.onReceivedTitle; whichever of the two runs
        // last wins.
        titleView.text = view.title
    }
}
