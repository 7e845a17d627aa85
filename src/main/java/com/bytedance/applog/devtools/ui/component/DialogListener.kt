/*
 * Callbacks for a dialog being attached, detached and getting back presses.
 */
package com.bytedance.applog.devtools.ui.component

interface DialogListener {
    /** True when the back press was handled. */
    fun onBackPressed(): Boolean

    fun onAttached()

    fun onDetached()
}
