/*
 * A click callback of a selector button, with no arguments.
 */
package com.bytedance.applog.devtools.ui.component

interface SelectorButtonListener {
    fun onClick()
}
