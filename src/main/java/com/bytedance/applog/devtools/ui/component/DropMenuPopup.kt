/*
 * Builds and shows the popup in its constructor: a vertical white list with one TextView per item,
 * dropped under the anchor and aligned to its start or end edge by position.
 */
package com.bytedance.applog.devtools.ui.component

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/** The items of a DevToolsDropMenu in a popup under it; picking one closes it. */
class DropMenuPopup(anchor: View, items: List<String>, position: MenuPosition, callback: MenuCallback, fullWidth: Boolean) {
    val popup: PopupWindow

    init {
        val list = LinearLayout(anchor.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Full width takes the anchor's current width, so the anchor must already be laid out;
        // focusable true lets the popup take touches and back presses.
        popup = PopupWindow(list, if (fullWidth) anchor.width else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        items.forEach { item ->
            list.addView(TextView(anchor.context).apply {
                text = item
                setTextColor(Color.parseColor("#1D2129"))
                setPadding(32, 20, 32, 20)
                setOnClickListener {
                    callback.onSelected(item)
                    popup.dismiss()
                }
            })
        }
        popup.isOutsideTouchable = true
        // Every close, by a pick, an outside touch or back, ends in onDismiss, so a pick gives
        // onSelected and then onDismiss.
        popup.setOnDismissListener { callback.onDismiss() }
        popup.showAsDropDown(anchor, 0, 0, if (position == MenuPosition.LEFT) Gravity.START else Gravity.END)
    }
}
