/*
 * Maps a picked label to its remote status code, -1 when unmapped, then refreshes the shared
 * state.
 */
package com.bytedance.applog.devtools.ui

import com.bytedance.applog.devtools.DevToolsState

object RemoteStatusSelector : (String) -> Unit {
    override fun invoke(it: String) {
        val state = DevToolsState.instance
        state.remoteStatus = EventFragment.remoteStatusFilters[it] ?: -1
        state.refresh()
    }
}
