/*
 * Floating list of recorded events in a RecyclerView, shown only while
 * DevToolsState2.eventListMode is 1. Callers supply events with setData, choose the side with
 * setAlign, and can listen for height changes reported after layout.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.view.Gravity
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.devtools.AppResources
import com.bytedance.applog.devtools.DevToolsState2
import com.bytedance.applog.devtools.EventRecord

class FloatingEventListView : RelativeLayout {

    private val container: RelativeLayout
    private val recyclerView: RecyclerView
    private val adapter: EventListAdapter = EventListAdapter()

    // 辅助变量，高度不一致通知后再通知一次
    private var cachedHeight = 0
    private var heightListener: ValueCallback<Int>? = null

    constructor(context: Context) : super(context) {
        // Inflating into this view returns this view, so container is this view itself.
        container = inflate(context, AppResources.Layout.applog_devtools_entry_events, this) as RelativeLayout
        recyclerView = container.findViewById(AppResources.Id.list)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        updateVisibility()
        // After each global layout, reports this view's height only when it differs from the last
        // reported value.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            if (cachedHeight != height) {
                cachedHeight = height
                heightListener?.onReceiveValue(height)
            }
        }
    }

    // 根据开关状态更新可见性
    fun updateVisibility() {
        visibility = if (DevToolsState2.eventListMode == 1) VISIBLE else GONE
    }

    fun setAlign(left: Boolean) {
        adapter.setAlignLeft(left)
        // The new FrameLayout params copy the list's size and set START or END gravity on the
        // container, matching the adapter's alignment.
        val p = FrameLayout.LayoutParams(recyclerView.layoutParams)
        p.gravity = if (left) Gravity.START else Gravity.END
        container.layoutParams = p
    }

    fun setData(es: List<EventRecord>) {
        adapter.setData(es)
    }

    fun setOnHeightChangeListener(listener: ValueCallback<Int>) {
        heightListener = listener
    }
}
