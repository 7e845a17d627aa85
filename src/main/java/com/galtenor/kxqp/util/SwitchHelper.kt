/*
 * Derives feature states from VipManager and DisplayFlags. checkAndSyncState is the shared test:
 * it passes if a VIP check or hasFlag1 holds, and as a side effect it marks a sign-once VIP. Each
 * feature check ORs that test with its own flag. A separate on/off toggle lives in the
 * "private_toggle" preferences.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.Intent
import app.context.AppSettings
import vip.VipManager

object SwitchHelper {

    val instance get() = this

    @JvmStatic
    fun isShieldActive(context: Context): Boolean {
        return checkAndSyncState(context) || DisplayFlags.hasFlag16(context)
    }

    @JvmStatic
    fun isBoostActive(context: Context): Boolean {
        return checkAndSyncState(context) || DisplayFlags.hasFlag4(context)
    }

    @JvmStatic
    fun isTunnelActive(context: Context): Boolean {
        return checkAndSyncState(context) || DisplayFlags.hasFlag2(context)
    }

    @JvmStatic
    fun isAnyProtectionActive(context: Context): Boolean {
        return checkAndSyncState(context) || DisplayFlags.hasFlag8(context)
    }

    @JvmStatic
    fun getToggleStatus(context: Context): Int {
        return when {
            isSystemVpnActive(context) -> 1
            checkAndSyncState(context) -> 2
            else -> 0
        }
    }

    @JvmStatic
    fun getVipType(context: Context): Int = getToggleStatus(context)

    @JvmStatic
    fun isVip(context: Context): Boolean = isSystemVpnActive(context)

    @JvmStatic
    fun hasPrivateAccess(context: Context): Boolean = checkAndSyncState(context)

    @JvmStatic
    fun isPrivateEnabled(context: Context): Boolean = isToggleOn(context)

    @JvmStatic
    fun isToggleOn(context: Context): Boolean {
        val prefs = context.getSharedPreferences("private_toggle", Context.MODE_PRIVATE)
        // A never-written toggle reads as on, because the default is 1.
        return prefs.getInt("is_on", 1) == 1
    }

    @JvmStatic
    fun isSystemVpnActive(context: Context): Boolean {
        return VipManager.isGoogleVip(context) || VipManager.isVip(context)
    }

    @JvmStatic
    fun checkAndSyncState(context: Context): Boolean {
        val active = isSystemVpnActive(context) || DisplayFlags.hasFlag1(context)
        if (active) {
            VipManager.markSignOnceVip(context)
        }
        return active
    }

    fun setPrivateEnabled(context: Context, open: Boolean) = setToggleOn(context, open)

    fun setToggleOn(context: Context, open: Boolean) {
        val prefs = context.getSharedPreferences("private_toggle", Context.MODE_PRIVATE)
        prefs.edit().putInt("is_on", if (open) 1 else 0).apply()
    }

    fun logToggleMessage(context: Context, tag: String, msg: String) {
        ContextTextPair(context, msg)
    }

    fun broadcastVipUpdate(context: Context) {
        // The action is prefixed with the package, and setPackage limits delivery to this app's
        // receivers; the event bus is notified after the broadcast.
        val broadcast = Intent(context.packageName + ".action.update.vip")
        broadcast.setPackage(context.packageName)
        context.sendBroadcast(broadcast)
        AppSettings.eventBus.post()
    }
}
