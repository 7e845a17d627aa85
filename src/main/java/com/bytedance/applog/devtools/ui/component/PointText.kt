/*
 * Composite view pairing a text label with a small colored marker, both inflated from a layout and
 * looked up by id. The label's starting text comes from the applog_devtools_text XML attribute,
 * and later calls replace the text or recolor either part.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.R

class PointText : FrameLayout {
    val textView: TextView
    val pointView: View
    constructor (context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.applog_devtools_point_text, this)
        textView = findViewById(R.id.text)
        pointView = findViewById(R.id.point)

        // A missing text attribute leaves the label empty rather than null; the styled array is
        // recycled once read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppLogDevTools)
        val text = typedArray.getString(R.styleable.AppLogDevTools_applog_devtools_text)
        textView.text =  text?: ""
        typedArray.recycle()
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setPointColor(color: Int) {
        // Only a GradientDrawable background is recolored; with any other background type the call
        // has no effect.
        val drawable = pointView.background
        if (drawable is GradientDrawable) {
            drawable.setColor(color)
        }
    }

    fun setText(text: String) {
        textView.text = text
    }

}
