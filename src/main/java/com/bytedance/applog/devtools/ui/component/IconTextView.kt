/*
 * Compound view with an icon, a label and an optional number. XML attributes configure it at
 * inflation, and small setters update it at runtime.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class IconTextView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private val icon: ImageView
    private val text: TextView
    private val num: TextView

    init {
        inflate(context, AppResources.Layout.applog_devtools_icon_text, this)
        icon = findViewById(AppResources.Id.icon)
        text = findViewById(AppResources.Id.text)
        num = findViewById(AppResources.Id.num)
        // Each attribute overrides the layout only when it is present. The icon is loaded as a
        // drawable only after its string form shows the attribute is set.
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            AppResources.Styleable.AppLogDevTools
        )
        val textStr =
            typedArray.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_text)
        if (null != textStr) {
            text.text = textStr
        }
        val iconStr =
            typedArray.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_text_icon)
        if (null != iconStr) {
            icon.setImageDrawable(typedArray.getDrawable(
                AppResources.Styleable.AppLogDevTools_applog_devtools_text_icon))
        }
        val numStr =
            typedArray.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_num)
        // The number view is made visible only when the num attribute is given.
        if (null != numStr) {
            num.text = typedArray.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_num)
            num.visibility = VISIBLE
        }
        // The number colour falls back to #333333 when num_color is absent.
        num.setTextColor(
            typedArray.getColor(AppResources.Styleable.AppLogDevTools_applog_devtools_num_color,
                Color.parseColor("#333333")))

        // Recycling has to come after the last read from the typed array.
        typedArray.recycle()
    }

    fun setText(text: String) {
        this.text.text = text
    }

    fun setTextColor(color: Int) {
        this.text.setTextColor(color)
    }

    fun setNum(num: Int) {
        this.num.text = num.toString()
        // setNum and hide change the visibility of the whole view, not just the number, so a
        // hidden item reappears when a count is set.
        this.visibility = View.VISIBLE
    }


    fun hide() {
        this.visibility = View.GONE
    }
}
