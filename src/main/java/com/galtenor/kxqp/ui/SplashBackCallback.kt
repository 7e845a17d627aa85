package com.galtenor.kxqp.ui

import androidx.activity.OnBackPressedCallback
import com.galtenor.kxqp.util.LogUtil

/**
 * Consumes back presses while enabled, only logging them.
 */
internal class SplashBackCallback : OnBackPressedCallback(false) {
    /**
     * Enabled state starts false, so presses reach this only after enabling.
     */
    override fun handleOnBackPressed() {
        LogUtil.log("MainFragment", "mSplashBackPressedCallback handleOnBackPressed: ")
    }
}
