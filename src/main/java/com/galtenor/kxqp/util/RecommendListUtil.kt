/*
 * getRecommendList reads package names from AppAdapter's shared list; refresh fills that list
 * asynchronously through AddDataBuildUtil's cache callback.
 */
package com.galtenor.kxqp.util

import android.content.Context
import com.galtenor.kxqp.platforms.AppAdapter

/**
 * The apps the home grid recommends for cloning, kept in AppAdapter.recommendList; the add
 * screen leaves them out of its list.
 */
object RecommendListUtil {

    @JvmStatic
    fun getRecommendList(context: Context): List<String> = AppAdapter.recommendList.map { it.packageName }

    /**
     * Rebuilds the list from the installed-app cache once it is loaded; without force an existing
     * list is kept.
     */
    @JvmStatic
    fun refresh(context: Context, force: Boolean) {
        if (!force && AppAdapter.recommendList.isNotEmpty()) {
            return
        }
        // The list is replaced only when the callback runs, so right after refresh,
        // getRecommendList may still return the old list or an empty one.
        AddDataBuildUtil.preCache(context, AddDataBuildUtil.ListCallback { allAppInfoList ->
            AppAdapter.setRecommendList(AddDataBuildUtil.getOrderedAppInfos(context, allAppInfoList))
        })
    }
}
