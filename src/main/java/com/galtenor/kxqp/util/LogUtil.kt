/*
 * Thin wrappers over android.util.Log: log and debug both forward to d, and logError passes the
 * throwable, which may be null, to Log.e.
 */
package com.galtenor.kxqp.util

import android.util.Log

object LogUtil {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun logError(tag: String, msg: String, tr: Throwable?) {
        Log.e(tag, msg, tr)
    }
}
