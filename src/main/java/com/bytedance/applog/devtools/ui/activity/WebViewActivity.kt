/*
 * Builds a full-screen in-app browser entirely in code: a vertical LinearLayout stacks a header
 * row (back, title, close), a horizontal progress bar and a WebView that takes the remaining
 * space. The WebView enables JavaScript, zoom, DOM storage and mixed content. Page and progress
 * callbacks go to PageLoadClient and ProgressChromeClient, which both get the same progress bar
 * and title view. The page address comes from the "url" intent extra.
 */
package com.bytedance.applog.devtools.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.applog.devtools.AppLogUtils

class WebViewActivity : Activity() {
  private lateinit var webView: WebView
  private lateinit var progressBar: ProgressBar
  private lateinit var titleView: TextView

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val padding = AppLogUtils.dpToPx(this, 12f).toInt()
    val rootLayout = LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
    }
    rootLayout.addView(LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      setPadding(padding, padding, padding, padding)
      addView(TextView(this@WebViewActivity).apply {
        text = "< Back"
        textSize = 20f
        // Moves back through the WebView's history rather than leaving the screen; only Close
        // finishes the activity. The lateinit webView is assigned later in onCreate, but a click
        // can only arrive after onCreate has finished.
        setOnClickListener { webView.goBack() }
      }, LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ))
      titleView = TextView(this@WebViewActivity).apply {
        gravity = Gravity.CENTER
        textSize = 20f
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
      }
      // Zero width with weight 1 gives the title all the space left between Back and Close, so a
      // long title is cut with an ellipsis instead of pushing Close off screen.
      addView(
        titleView, LinearLayout.LayoutParams(
          0,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          1f
        )
      )
      addView(TextView(this@WebViewActivity).apply {
        text = "Close"
        textSize = 20f
        setTextColor(Color.parseColor("#999999"))
        setOnClickListener {
          finish()
        }
      }, LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      ))
    })
    // Negative bottom padding pulls the web content up against the progress bar
    progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
      setPadding(0, 0, 0, AppLogUtils.dpToPx(this@WebViewActivity, -8f).toInt())
    }
    rootLayout.addView(progressBar)
    // progressBar and titleView must already exist here, because both web clients are built with
    // them.
    webView = WebView(this).apply {
      with(settings) {
        setSupportZoom(true)
        builtInZoomControls = true
        useWideViewPort = true
        loadWithOverviewMode = true
        displayZoomControls = false
        defaultTextEncodingName = "UTF-8"
        javaScriptEnabled = true
        allowFileAccess = true
        allowContentAccess = true
        // File access stays on, but pages loaded from file URLs may not read other file URLs or
        // other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          allowUniversalAccessFromFileURLs = false
          allowFileAccessFromFileURLs = false
        }
        if (Build.VERSION.SDK_INT >= 21) {
          mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        domStorageEnabled = true
      }
      webViewClient = PageLoadClient(progressBar, titleView)
      webChromeClient = ProgressChromeClient(progressBar, titleView)
    }
    rootLayout.addView(
      webView, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )
    setContentView(rootLayout)
    // This static switch turns on remote debugging for every WebView in the process, not just this
    // one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) WebView.setWebContentsDebuggingEnabled(true)
    // Without the extra, getStringExtra returns null and the WebView stays blank.
    val url = intent.getStringExtra(KEY_URL)
    url?.let {
      webView.loadUrl(it)
    }
  }

  companion object {
    private const val KEY_URL = "url"
  }
}
