/*
 * Icon button that toggles between ascending and descending sort, swapping the icon and notifying
 * a SortListener on each change. A click flips the current sortOrder, and setSortOrder picks a
 * direction from the enum constant's ordinal. Both paths go through the same show methods, so
 * programmatic changes fire the listener just as clicks do.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.applog.devtools.R

class SortBtn(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val iconView: ImageView
    private var listener: SortListener? = null
    @JvmField
    var sortOrder: SortOrder = SortOrder.ASC

    init {
        val view = inflate(context, R.layout.applog_devtools_sort_btn, this).findViewById<View>(R.id.btn)
        iconView = view as ImageView
        iconView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (sortOrder == SortOrder.ASC) {
                    showDescending()
                } else {
                    showAscending()
                }
            }
        })
    }

    private fun showAscending() {
        iconView.setImageResource(R.drawable.applog_devtools_sort_asc_icon)
        sortOrder = SortOrder.ASC
        listener?.onSortChanged(sortOrder)
    }

    private fun showDescending() {
        iconView.setImageResource(R.drawable.applog_devtools_sort_desc_icon)
        sortOrder = SortOrder.DESC
        listener?.onSortChanged(sortOrder)
    }

    /**
     * Ordinals other than 0 and 1 match no branch and leave the state, icon and listener
     * untouched.
     */
    fun setSortOrder(sortOrder: SortOrder) {
        // Dispatches on the constant's declaration position
        when (sortOrder.ordinal) {
            0 -> {
                showDescending()
            }
            1 -> {
                showAscending()
            }
        }
    }

    fun setListener(listener: SortListener) {
        this.listener = listener
    }
}
