/*
 * Shows a text label on a rounded, colored background. Both colors and the text can come from XML
 * attributes, and the setters let code change them later. The class is open so it can be
 * subclassed.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.AppResources

open class ColorTag(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs) {
  val textView: TextView

  init {
    inflate(context, AppResources.layout.applog_devtools_color_tag, this)
    textView = findViewById(AppResources.id.text)
    context.obtainStyledAttributes(
      attrs, AppResources.styleable.AppLogDevTools
    ).apply {
      try {
        // When the attribute is missing, the background falls back to
        // ColorDefaults.defaultColor(). The text color falls back to a fixed grey.
        val color =
          getColor(AppResources.styleable.AppLogDevTools_applog_devtools_tag_bg, ColorDefaults.defaultColor())
        setBackground(color)
        setTextColor(
          getColor(
            AppResources.styleable.AppLogDevTools_applog_devtools_tag_color,
            Color.parseColor("#666666")
          )
        )
        // getText returns a CharSequence, so any styling is dropped when it is turned into a
        // String for setText.
        getText(AppResources.styleable.AppLogDevTools_applog_devtools_text)?.let { text ->
          this@ColorTag.setText(text.toString())
        }
      } finally {
        recycle()
      }
    }
  }

  // Fills a rounded rectangle with the given color
  fun setBackground(color: Int) {
    // The corner radius is 2dp turned into pixels for the current screen density. Assigning
    // background calls the platform's Drawable setter, not this Int overload, so nothing recurses.
    val drawable = GradientDrawable()
    drawable.setColor(color)
    drawable.cornerRadius = AppLogUtils.dpToPx(context, 2f)
    background = drawable
  }

  fun setText(text: String) {
    textView.text = text
  }

  fun setTextColor(color: Int) {
    textView.setTextColor(color)
  }
}
