/*
 * Empty-state view that shows either a text message or a LoadingView. showLoading and showText
 * switch between the two, and each hides the other.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class PlaceholderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val textView: TextView
    private val loadingView: LoadingView
    private var placeholderText = ""

    init {
        inflate(context, AppResources.Layout.applog_devtools_placeholder, this)
        textView = findViewById(AppResources.Id.placeholder_text)
        loadingView = findViewById(AppResources.Id.placeholder_loading)
        if (placeholderText.length > 0) {
            textView.text = placeholderText
        }
    }

    /**
     * Constructor for use from code. It inflates through the XML constructor, then sets the
     * message, which defaults to a fixed no-content text.
     */
    constructor(context: Context, text: String = "暂无内容") : this(context, null) {
        textView!!.text = text
        placeholderText = text
    }

    fun showLoading(text: String?) {
        loadingView.visibility = VISIBLE
        textView.visibility = GONE

        // A null text keeps the loading view's current caption.
        if (text != null) {
            loadingView!!.setText(text)
        }
    }

    /**
     * The default colour is the same muted grey NavItemView uses for deselected labels.
     */
    fun showText(text: String, color: Int = Color.parseColor("#86909C")) {
        loadingView.visibility = GONE
        textView.visibility = VISIBLE
        textView!!.setTextColor(color)
        textView.text = text
    }
}
