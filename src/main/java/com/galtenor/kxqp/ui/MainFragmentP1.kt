/*
 * Updates the fragment's adapter and refreshes it only when the filter call, added entries, a
 * cleared pending list or the offline state changed something.
 */
package com.galtenor.kxqp.ui

import com.galtenor.kxqp.entry.AppEntry
import com.galtenor.kxqp.util.NetworkUtil

internal class MainFragmentP1(
    private val fragment: MainFragment,
    private val visibleOnly: Boolean,
    private val addFlag: Boolean,
    private val entries: List<AppEntry>,
    private val clearPending: Boolean
) {
    fun run() {
        var hasAction = fragment.adapter.filter(visibleOnly)
        if (addFlag) {
            fragment.adapter.addEntries(entries)
            hasAction = true
        }
        // A pending list that is already empty is left alone, so it cannot force a refresh.
        if (clearPending && fragment.adapter.getPending().isNotEmpty()) {
            fragment.adapter.setPending(ArrayList())
            hasAction = true
        }
        // The offline update sits left of || so it always runs, even when hasAction is already
        // true.
        if (fragment.adapter.updateOfflineState(!NetworkUtil.isConnected(fragment.mContext)) || hasAction) {
            fragment.adapter.refresh()
        }
    }
}
