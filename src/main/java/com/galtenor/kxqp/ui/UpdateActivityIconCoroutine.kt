/*
 * Applies checked-state, added and deleted activity changes to the fragment's adapter, tracking
 * whether any step changed its data, and sends at most one full data-set notification at the end.
 */
package com.galtenor.kxqp.ui

import com.galtenor.kxqp.model.ActivityInfo
import com.galtenor.kxqp.util.SwitchHelper

suspend fun MainFragment.UpdateActivityIconCoroutine(
    shouldReloadAllByInfo: Boolean,
    shouldReloadAddByInfo: Boolean,
    addAppInfos: List<ActivityInfo>,
    shouldReloadDeleteByInfo: Boolean,
) {
    var reloadAll = mAppAdapter.updateCheckedState(shouldReloadAllByInfo)
    if (shouldReloadAddByInfo) {
        mAppAdapter.addAppInfos(addAppInfos)
        reloadAll = true
    }
    if (shouldReloadDeleteByInfo) {
        // Clearing an already-empty list would change nothing, so it doesn't force a reload.
        if (mAppAdapter.getAppInfos().isNotEmpty()) {
            mAppAdapter.resetAppInfos(mutableListOf())
            reloadAll = true
        }
    }

    // Always applied, so the empty state is updated even when a reload is already pending
    if (mAppAdapter.setShowEmptyState(!SwitchHelper.checkAndSyncState(mContext))) {
        reloadAll = true
    }

    if (reloadAll) {
        mAppAdapter.notifyDataSetChanged()
    }
}
