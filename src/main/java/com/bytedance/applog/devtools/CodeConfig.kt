/*
 * Holds the code in memory; only update can change it, and it starts empty.
 */
package com.bytedance.applog.devtools

/** The one-time code stored under "_shenon_code", applied once at initialize. */
object CodeConfig {
    const val KEY = "_shenon_code"

    var code: String = ""
        private set

    fun update(code: String) {
        this.code = code
    }
}
