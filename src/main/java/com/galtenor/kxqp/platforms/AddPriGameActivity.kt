/*
 * Only cloneApp differs from AddGameActivity. On an IO thread it copies the APK, broadcasts an
 * install request and an update for space 1, and then closes the screen.
 */
package com.galtenor.kxqp.platforms

import android.content.Intent
import app.applist.AppListManager
import app.model.AppInfo
import com.galtenor.kxqp.util.ApkCopyUtil
import com.galtenor.kxqp.util.BroadcastHelper
import com.galtenor.kxqp.util.ThreadUtil

/**
 * The private zone's add screen: the same list as the home add screen, where a tap copies the
 * app's APK into this app's own store and installs the copy into clone space 1, the space the
 * private zone shows.
 */
class AddPriGameActivity : AddGameActivity() {
    override fun cloneApp(appInfo: AppInfo) {
        ThreadUtil.executeOnIo {
            val pkg = appInfo.packageName
            // If the copy fails, nothing is broadcast, but the screen still closes.
            if (ApkCopyUtil.copyApp(this, pkg)) {
                // MainFragment.AppStateBroadCast turns the request into an install for the space.
                val broadCast = Intent("$packageName.action.dlist")
                broadCast.putExtra("type", AppListManager.maxAttempts)
                broadCast.putExtra("user", 1)
                broadCast.putExtra("pkg", pkg)
                broadCast.putExtra("apkPath", ApkCopyUtil.getSavePath(this, pkg))
                // setPackage keeps the request inside this app.
                broadCast.setPackage(packageName)
                sendBroadcast(broadCast)
                // Tells every list that shows space 1 that its apps changed.
                BroadcastHelper.sendUpdateBroadcast(this, 1)
            }
            finish()
        }
    }
}
