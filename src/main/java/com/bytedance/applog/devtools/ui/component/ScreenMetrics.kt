/*
 * Holds only a weak reference to the current activity, so this object never keeps it alive. The
 * size getters return 0 and showDialog does nothing while no live activity is set.
 */
package com.bytedance.applog.devtools.ui.component

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import java.lang.ref.WeakReference

/** The activity the panel shows on (set by AppLifecycleTracker), its size, and the panel's dialogs. */
object ScreenMetrics {
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    /**
     * Reads the window's decor view, so the result is also 0 before the first layout.
     */
    fun getHeight(): Int = activityRef?.get()?.window?.decorView?.height ?: 0

    fun getWidth(): Int = activityRef?.get()?.window?.decorView?.width ?: 0

    fun showDialog(
        title: String,
        message: String,
        positiveBtnText: String,
        negativeBtnText: String,
        positiveBtnListener: View.OnClickListener
    ) {
        val activity = activityRef?.get() ?: return
        // The positive button calls the listener with a null view; the negative button only closes
        // the dialog.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveBtnText) { _, _ -> positiveBtnListener.onClick(null) }
            .setNegativeButton(negativeBtnText, null)
            .show()
    }
}
