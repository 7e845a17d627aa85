/*
 * Matches the broadcast's extras against the adapter's app list, writes the new path into every
 * match, and then asks the adapter to refresh.
 */
package com.galtenor.kxqp.util

import android.content.Intent
import com.galtenor.kxqp.platforms.AppAdapter

/**
 * Applies a `<pkg>.action.update.app_save_path` broadcast to a grid.
 */
object ApkPathHelper {

    /**
     * The clone of the broadcast's package in the broadcast's space (extras packageName, uid)
     * takes the new apk path (extra savePath), and the grid is refreshed.
     */
    @JvmStatic
    fun handleSavePathBroadcast(intent: Intent, adapter: AppAdapter) {
        // Without a package name or a path, the broadcast is ignored and the grid is not
        // refreshed.
        val packageName = intent.getStringExtra("packageName") ?: return
        val savePath = intent.getStringExtra("savePath") ?: return
        // A missing uid extra reads as space 0.
        val uid = intent.getIntExtra("uid", 0)
        adapter.getAppList()
            .filter { it.getAppPackageName() == packageName && it.getUid() == uid }
            .forEach { it.setPath(savePath) }
        adapter.notifyData()
    }
}
