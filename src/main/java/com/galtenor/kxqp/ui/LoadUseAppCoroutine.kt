/*
 * Refreshes the fragment's app list from the given or downloaded apps, then queues recommended
 * apps into the adapter when they differ.
 */
package com.galtenor.kxqp.ui

import appinfo.AppInfo
import common.ConcurrentMapFactory
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.RecommendAppHelper
import client.ClientEntry

suspend fun MainFragment.LoadUseAppCoroutine(list: List<AppInfo>?) {
    var list = list
    if (list == null) {
        // A null list falls back to the client's downloaded-app query.
        list = ClientEntry.getInstance(mContext).getMDownloadedAppList(-1, 0)
    }
    ConcurrentMapFactory.launch { AppListUpdateCoroutine(list) }

    val appAdapterList = AppAdapter.pendingListeners.toList()
    val recommendAppList = RecommendAppHelper.getRecommendAppList(mContext)
    // List equality compares elements in order, so the same apps in a different order still
    // trigger a save.
    if (recommendAppList != appAdapterList) {
        ConcurrentMapFactory.launch { SaveAppListCoroutine(recommendAppList) }
    }
}
