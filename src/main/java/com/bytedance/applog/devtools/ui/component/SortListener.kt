/*
 * Called with the new order whenever the sort choice changes.
 */
package com.bytedance.applog.devtools.ui.component

interface SortListener {
    fun onSortChanged(sortOrder: SortOrder)
}
