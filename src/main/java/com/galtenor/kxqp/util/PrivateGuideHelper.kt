/*
 * Decides whether the private-mode guide is shown and records the user's never-pop choice in the
 * sp_app_guide preferences. Showing requires all of these: starting apps is allowed, SwitchHelper
 * reports false, the user is new and the never-pop flag is unset. Setting the flag checks the same
 * conditions except the new-user one.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.content.Context
import android.view.View
import extensions.ViewVisibility
import app.launcher.StartAppConfigManager
import app.resources.IdRes
import app.prefs.SpManager
import ad.cache.NewUserGate

object PrivateGuideHelper {

    private var guideShown: Boolean = false

    /** Hides the private-mode guide view. */
    @JvmStatic
    fun hideGuide(activity: Activity?) {
        if (activity == null) return
        // The guide view is hidden only when guideShown is set and SwitchHelper reports true for
        // this activity.
        if (guideShown && SwitchHelper.checkAndSyncState(activity)) {
            val imguide = activity.findViewById<View>(IdRes.rl_guide)
            ViewVisibility.gone(imguide)
        }
    }

    @JvmStatic
    fun shouldShowGuide(context: Context): Boolean {
        return (StartAppConfigManager.isStartAppAllowed(context)
                && !SwitchHelper.checkAndSyncState(context)
                && NewUserGate.isNewUser(context)
                && !SpManager.getBoolean(context, "sp_app_guide", "ain_private_guide_never_pop", false)
                )
    }

    @JvmStatic
    fun setNeverPopGuide(context: Context) {
        if (StartAppConfigManager.isStartAppAllowed(context) && !SwitchHelper.checkAndSyncState(
                context
            ) && !SpManager.getBoolean(context, "sp_app_guide", "ain_private_guide_never_pop", false)
        ) {
            SpManager.putBoolean(context, "sp_app_guide", "ain_private_guide_never_pop", true)
        }
    }
}
