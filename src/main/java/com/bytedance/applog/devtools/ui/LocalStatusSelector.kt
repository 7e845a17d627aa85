/*
 * Maps a picked label to its local status code, -1 when unmapped, then refreshes the shared state.
 */
package com.bytedance.applog.devtools.ui

import com.bytedance.applog.devtools.DevToolsState

object LocalStatusSelector : (String) -> Unit {
    override fun invoke(it: String) {
        val state = DevToolsState.instance
        state.localStatus = EventFragment.localStatusFilters[it] ?: -1
        state.refresh()
    }
}
