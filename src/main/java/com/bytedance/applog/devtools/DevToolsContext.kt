/*
 * Holds the Context passed to init, null until then; only init can set it.
 */
package com.bytedance.applog.devtools

import android.content.Context

object DevToolsContext {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context
    }
}
