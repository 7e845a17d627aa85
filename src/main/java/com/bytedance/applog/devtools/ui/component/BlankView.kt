/*
 * Inflates the blank layout and sizes itself through LayoutParams to the given width and height,
 * which default to 1 by 1.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.applog.devtools.AppResources

class BlankView(context: Context, width: Int = 1, height: Int = 1) :
  FrameLayout(context) {

  init {
    inflate(context, AppResources.layout.applog_devtools_blank, this)
    layoutParams = LayoutParams(width, height)
  }
}
