/*
 * Shows a confirmation dialog when the clear button is tapped; the events are emptied only if the
 * user presses the positive button, which ClearConfirmListener handles.
 */
package com.bytedance.applog.devtools.ui

import android.view.View

import com.bytedance.applog.devtools.ui.component.ScreenMetrics

object ClearButtonListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ScreenMetrics.showDialog(
                title = "确认清空列表？",
                message = "确认后事件将清空",
                positiveBtnText = "清空",
                negativeBtnText = "取消",
                positiveBtnListener = ClearConfirmListener
        )
    }
}
