/*
 * Treats some system broadcasts as the user leaving for the home screen. These are
 * close-system-dialogs with reason homekey, recentapps or fs_gesture, and a SystemUI gesture-view
 * action. Each match sets an "isHome" flag in preferences and notifies AppOpenAdHelper. Other
 * actions and reasons are only logged.
 */
package com.galtenor.kxqp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import o5.AppOpenAdHelper
import com.galtenor.kxqp.util.LogUtil

/**
 * 监听“回到桌面”事件
 */
class HomeKeyEventReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "HomeKeyEventReceiver"
    }

    /**
     * The flag is written only while it is still false, and the ad helper is notified on every
     * call.
     */
    private fun recordHomeKeyPress(context: Context) {
        val sp = context.getSharedPreferences("permissionSp", Context.MODE_PRIVATE)
        if (!sp.getBoolean("isHome", false)) {
            sp.edit().putBoolean("isHome", true).apply()
        }
        AppOpenAdHelper.setHomeKeyPressed(true)
    }

    override fun onReceive(context: Context, intent: Intent) {
        LogUtil.log(TAG, "onReceive: action = ${intent.action}")
        when (intent.action) {

            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                val reason = intent.getStringExtra("reason")
                LogUtil.log(TAG, "onReceive: reason = $reason")
                // A null or unlisted reason does nothing.
                when (reason) {
                    "homekey", "recentapps", "fs_gesture" -> recordHomeKeyPress(context)
                }
            }

            "com.android.systemui.recents.action.SHOW_GESTURE_VIEW" -> {
                recordHomeKeyPress(context)
            }
        }
    }
}
