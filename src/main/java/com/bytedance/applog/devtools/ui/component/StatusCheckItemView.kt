/*
 * Read-only row view showing a label and a value, built in code from a context.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.R

class StatusCheckItemView : FrameLayout {
    /**
     * When color is omitted the value text uses the default parsed color; the label keeps its
     * layout styling.
     */
    constructor(context: Context, label: String, text: String, color: Int = Color.parseColor("#1D2129")) : super(context) {
        inflate(context, R.layout.applog_devtools_status_check_item, this)
        val labelTextView = findViewById<TextView>(R.id.label)
        val textTextView = findViewById<TextView>(R.id.text)
        labelTextView.text = label
        textTextView.text = text
        textTextView.setTextColor(color)
    }
}
