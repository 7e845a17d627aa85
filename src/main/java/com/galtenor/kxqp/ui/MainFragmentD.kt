/*
 * Loads the platform list (the given one, or else from AppStore) into the adapter in the
 * background. It then compares the installed apps with PlatformManager's copy and stores the new
 * list only if they differ.
 */
package com.galtenor.kxqp.ui

import com.galtenor.kxqp.platforms.PlatformItem
import com.galtenor.kxqp.platforms.PlatformManager
import com.galtenor.kxqp.util.AppListUtil
import async.AsyncTask

internal class MainFragmentD(
    private val list: List<PlatformItem>?,
    private val fragment: MainFragment
) {
    fun run() {
        val platformItems = list ?: AppStore.get(fragment.mContext).query(-1, 0)
        AsyncTask.launch { MainFragmentD1(fragment, platformItems).run() }
        val oldList = PlatformManager.installedApps.toList()
        val installedApp = AppListUtil.getInstalledApps(fragment.mContext)
        // List inequality compares the elements, so a list with the same contents starts no
        // update.
        val filter = installedApp != oldList
        if (filter) {
            AsyncTask.launch { MainFragmentD2(installedApp, fragment).run() }
        }
    }
}
