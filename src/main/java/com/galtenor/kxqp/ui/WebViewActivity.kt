/*
 * Callers build the intent through createIntent, which puts the URL into a single extra; open and
 * both start overloads lead there. If the URL is missing, onCreate closes the screen at once.
 * Otherwise it sets up the WebView with JavaScript and DOM storage, sends links that are not
 * http(s) to other apps and copies each page title into the header. The WebView is destroyed
 * together with the screen.
 */
package com.galtenor.kxqp.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.galtenor.kxqp.R
import com.galtenor.kxqp.util.WebLoadParams

/**
 * In-app browser for push, tip, privacy and legal links: http(s) pages open inside, other schemes
 * go to the app that handles them. Back walks the page history before closing.
 */
class WebViewActivity : Activity() {

    companion object {
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun createIntent(context: Context, url: String?): Intent =
            Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                // Starting an activity from an Application or Service context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added for any context that is not an
                // Activity.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

        @JvmStatic
        fun open(context: Context, url: String?) {
            context.startActivity(createIntent(context, url))
        }

        @JvmStatic
        fun start(context: Context, url: String?) = open(context, url)

        @JvmStatic
        fun start(context: Context, params: WebLoadParams) = open(context, params.url)
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        // A null or empty URL leaves nothing to show, so the screen closes before it inflates its
        // layout.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.activity_web_view)
        val titleView = findViewById<TextView>(R.id.web_title)
        findViewById<TextView>(R.id.web_back).setOnClickListener { finish() }
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load web pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                // runCatching swallows the failure when no installed app handles the scheme. True
                // is returned either way, so the WebView never tries to load the link itself.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))) }
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                titleView.text = title
            }
        }
        webView.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The isInitialized check covers a screen that onCreate closed early for lack of a URL,
        // where webView was never assigned.
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releases the WebView's resources, and is skipped when onCreate returned before creating
        // the WebView.
        if (::webView.isInitialized) {
            webView.destroy()
        }
        super.onDestroy()
    }
}
