/*
 * Adds the apps to the adapter's shared pending collection and redraws the whole list.
 */
package com.galtenor.kxqp.ui

import app.model.AppInfo
import com.galtenor.kxqp.platforms.AppAdapter

suspend fun MainFragment.SaveAppListCoroutine(list: List<AppInfo>) {
    AppAdapter.addPendingApps(list)
    mAppAdapter.notifyDataSetChanged()
}
