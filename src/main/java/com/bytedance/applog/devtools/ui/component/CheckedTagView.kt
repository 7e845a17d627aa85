/*
 * Inflates a tag layout and copies the optional applog_devtools_tag XML attribute into its text
 * view.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class CheckedTagView(
  context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
  private val tagText: TextView

  init {
    inflate(context, AppResources.layout.applog_devtools_checked_tag, this)
    tagText = findViewById(AppResources.id.tag)
    context.obtainStyledAttributes(
      attrs,
      AppResources.styleable.AppLogDevTools
    ).apply {
      // The finally block recycles the TypedArray even if reading fails. When the attribute is
      // absent, the layout's own text is kept.
      try {
        getString(AppResources.styleable.AppLogDevTools_applog_devtools_tag)?.let {
          tagText.text = it
        }
      } finally {
        recycle()
      }
    }
  }
}
