/*
 * Turns a chosen type label into its filter value, with unknown labels meaning all types, then
 * refreshes.
 */
package com.bytedance.applog.devtools.ui

import com.bytedance.applog.devtools.DevToolsState

object TypeSelectListener : (String) -> Unit {
    override fun invoke(it: String) {
        val state = DevToolsState.instance
        state.typeFilter = EventFragment.typeFilters[it] ?: ""
        state.refresh()
    }
}
