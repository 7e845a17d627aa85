/*
 * Passes the list to the fragment's app adapter, then notifies a full data-set change.
 */
package com.galtenor.kxqp.ui

import appinfo.AppInfo

suspend fun MainFragment.AppListUpdateCoroutine(list: List<AppInfo>) {
    mAppAdapter.setAppList(list)
    mAppAdapter.notifyDataSetChanged()
}
