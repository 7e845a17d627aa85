/*
 * Shows a short success toast when ScreenMetrics.activityRef yields an activity; otherwise nothing
 * is shown.
 */
package com.bytedance.applog.devtools

import android.widget.Toast
import com.bytedance.applog.devtools.ui.component.ScreenMetrics

class PullSuccessRunnable(private val task: Any) : Runnable {
    override fun run() {
        ScreenMetrics.activityRef?.get()?.let { Toast.makeText(it, "元数据获取成功", Toast.LENGTH_SHORT).show() }
    }
}
