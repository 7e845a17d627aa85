/*
 * Submitted tasks always run on the main looper, whatever thread calls submit.
 */
package com.bytedance.applog.devtools

import android.os.Handler
import android.os.Looper

/** Runs only the last task handed in within delay ms. */
class Debouncer(private val delay: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun submit(task: () -> Unit) {
        // Example with delay 300: submit at 0 ms and again at 100 ms, and only the second task
        // runs, at 400 ms.
        pending?.let { handler.removeCallbacks(it) }
        pending = Runnable(task).also { handler.postDelayed(it, delay) }
    }
}
