/*
 * Stores the chosen sort order in the shared DevToolsState and refreshes it; it implements the
 * component's SortListener of the same simple name.
 */
package com.bytedance.applog.devtools.ui

import com.bytedance.applog.devtools.DevToolsState
import com.bytedance.applog.devtools.ui.component.SortOrder

internal class SortListener : com.bytedance.applog.devtools.ui.component.SortListener {
    override fun onSortChanged(sortOrder: SortOrder) {
        val state = DevToolsState.instance
        state.sortOrder = sortOrder
        state.refresh()
    }
}
