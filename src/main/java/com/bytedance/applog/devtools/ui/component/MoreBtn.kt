/*
 * Toggle button whose icon rotates between 0 and 90 degrees on each click, reporting each turn to
 * a listener as expand or collapse.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.applog.devtools.AppResources

class MoreBtn(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Current rotation target. 0 means collapsed, so the first click expands.
     */
    private var angle = 0f
    private var listener: MoreBtnListener? = null

    init {
        val view: View = inflate(context, AppResources.Layout.applog_devtools_more_btn, this)
        val btnIcon: ImageView = view.findViewById(AppResources.Id.btn_icon)
        view.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Any positive angle counts as expanded. The new angle is stored as soon as the
                // animation starts, so rapid clicks toggle from the target rather than from the
                // rotation shown on screen.
                val newAngle = if (angle > 0) 0 else 90
                btnIcon.animate().rotation(newAngle.toFloat())
                angle = newAngle.toFloat()
                if (newAngle > 0) {
                    // With no listener set, the icon still rotates but nothing is notified.
                    if (listener != null) {
                        (listener as MoreBtnListener).onExpand()
                    }
                } else {
                    if (listener != null) {
                        (listener as MoreBtnListener).onCollapse()
                    }
                }
            }
        })
    }

    fun setListener(listener: MoreBtnListener) {
        this.listener = listener
    }
}
