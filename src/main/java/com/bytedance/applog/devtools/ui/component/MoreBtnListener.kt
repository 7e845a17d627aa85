/*
 * Notified when the more button expands or collapses.
 */
package com.bytedance.applog.devtools.ui.component

interface MoreBtnListener {
    fun onExpand()

    fun onCollapse()
}
