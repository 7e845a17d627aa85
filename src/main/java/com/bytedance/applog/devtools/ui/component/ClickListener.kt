/*
 * A click callback with no arguments for the devtools components.
 */
package com.bytedance.applog.devtools.ui.component

interface ClickListener {
    fun onClick()
}
