/*
 * Saves the installed-app list to PlatformManager, then refreshes the fragment's adapter.
 */
package com.galtenor.kxqp.ui

import com.galtenor.kxqp.apps.InstalledApp
import com.galtenor.kxqp.platforms.PlatformManager

internal class MainFragmentD2(
    private val list: List<InstalledApp>,
    private val fragment: MainFragment
) {
    fun run() {
        PlatformManager.setInstalledApps(list)
        fragment.adapter.refresh()
    }
}
