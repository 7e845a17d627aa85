/*
 * Holds two hooks that take a Context; both bodies are empty.
 */
package com.galtenor.kxqp.util

import android.content.Context

object AppLifecycleHooks {
    fun onPrepare(context: Context) {
        // 空实现
    }

    fun onRelease(context: Context) {
        // 空实现
    }

}
