/*
 * Each right is one SwitchHelper check. isLockEnabled and isAdvanced share checkAndSyncState, and
 * isMultiSpace and canShareSpace share isBoostActive. isRecommendEnabled is the negation of
 * isAdFree, so recommendations show exactly when the ad-free check fails.
 */
package com.galtenor.kxqp.util

import android.content.Context

/**
 * The rights the home screen asks about, read from the VIP state and the server's rights bits
 * (vip 1, no ads 2, more clones 4, private zone 8) through [SwitchHelper].
 */
object VipUtil {
    @JvmStatic
    fun isAdFree(context: Context): Boolean = SwitchHelper.isTunnelActive(context)

    @JvmStatic
    fun isRecommendEnabled(context: Context): Boolean = !isAdFree(context)

    @JvmStatic
    fun isLockEnabled(context: Context): Boolean = SwitchHelper.checkAndSyncState(context)

    @JvmStatic
    fun isAdvanced(context: Context): Boolean = SwitchHelper.checkAndSyncState(context)

    /** A paid subscription, not a right won from rewards. */
    @JvmStatic
    fun hasOrder(context: Context): Boolean = SwitchHelper.isSystemVpnActive(context)

    @JvmStatic
    fun isMultiSpace(context: Context): Boolean = SwitchHelper.isBoostActive(context)

    @JvmStatic
    fun canShareSpace(context: Context): Boolean = SwitchHelper.isBoostActive(context)
}
