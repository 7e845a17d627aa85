/*
 * Small rounded label view built in code from a context and optional text.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.R

class SmallRoundText: FrameLayout {
    val text: String?
    val textView: TextView

    constructor(context: Context, text: String?): super(context) {
        this.text = text
        inflate(context, R.layout.applog_devtools_small_round_text, this)
        textView = findViewById(R.id.text)
        // A null text keeps whatever the inflated layout shows; setText later updates only the
        // TextView, not the text property.
        if (text != null) textView.text = text
    }

    fun setText(text: String) {
        textView.text = text
    }
}
