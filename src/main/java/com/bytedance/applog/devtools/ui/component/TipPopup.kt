/*
 * Each show call builds a new translucent dark popup with the text and drops it under the anchor.
 * Being focusable and outside-touchable, it closes on an outside tap or on back, and nothing keeps
 * a reference to it.
 */
package com.bytedance.applog.devtools.ui.component

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A validator tip shown under the JSON line it belongs to. */
object TipPopup {
    @JvmStatic
    fun show(anchor: View, text: String) {
        val view = TextView(anchor.context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC1D2129"))
            setPadding(24, 12, 24, 12)
        }
        PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
    }
}
