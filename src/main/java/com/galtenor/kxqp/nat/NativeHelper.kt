/*
 * onAttachBaseContext stores the given context in baseContext, and only this method can set it, so
 * the field stays null until the method runs.
 */
package com.galtenor.kxqp.nat

import android.content.Context

/**
 * The hooks the Application calls around attachBaseContext. It keeps the raw base context the
 * process started with, before the Application wraps it.
 */
object NativeHelper {

    @Volatile
    @JvmStatic
    var baseContext: Context? = null
        private set

    @JvmStatic
    fun onAttachBaseContext(base: Context) {
        baseContext = base
    }
}
