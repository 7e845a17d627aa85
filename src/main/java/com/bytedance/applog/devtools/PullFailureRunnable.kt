/*
 * Shows a short failure toast when ScreenMetrics.activityRef yields an activity; otherwise nothing
 * is shown.
 */
package com.bytedance.applog.devtools

import android.widget.Toast
import com.bytedance.applog.devtools.ui.component.ScreenMetrics

class PullFailureRunnable(private val task: Any) : Runnable {
    override fun run() {
        ScreenMetrics.activityRef?.get()?.let { Toast.makeText(it, "元数据获取失败", Toast.LENGTH_SHORT).show() }
    }
}
