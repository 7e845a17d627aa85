/*
 * Fills the progress bar with the load percentage, 0 to 100, and shows each title the page
 * reports; PageLoadClient shows and hides the bar.
 */
package com.bytedance.applog.devtools.ui.activity

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

internal class ProgressChromeClient(private val progressBar: ProgressBar, private val titleView: TextView) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar.progress = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        titleView.text = title
    }
}
