/*
 * Gates and shows the resume splash. setHomeKeyPressed arms a shared flag, and isAvailable needs
 * both that flag and SplashAdManager's timing check for place 8. show clears the flag before
 * loading, so a later isAvailable stays false until the home key is pressed again.
 */
package o5

import android.app.Activity
import ad.cache.SplashAdManager
import app.context.AppSettings
import m5.AdShowCallback

/**
 * App-open ad: a press of the home key marks the next return to the app, which then shows the resume
 * splash (place 8) when its gates allow.
 */
object AppOpenAdHelper {

    private const val RESUME_PLACE_ID = 8

    fun setHomeKeyPressed(pressed: Boolean) {
        AppSettings.homeKeyPressed.setValue(pressed)
    }

    /**
     * A flag that was never set reads as not true, so nothing is available.
     */
    fun isAvailable(activity: Activity, adType: Int): Boolean =
        AppSettings.homeKeyPressed.valueSafe == true && SplashAdManager.isSplashTime(activity, RESUME_PLACE_ID)

    fun show(activity: Activity, adType: Int, callback: AdShowCallback) {
        AppSettings.homeKeyPressed.setValue(false)
        SplashAdManager.loadSplashAd(activity, RESUME_PLACE_ID,
            onNext = { callback.onAdFinished() },
            onCancel = { callback.onAdSkipped() })
    }

    /**
     * Passes resume handling straight to SplashAdManager, and the home-key flag plays no part in
     * it.
     */
    fun onActivityResume(activity: Activity, allowShowAd: Boolean) {
        SplashAdManager.checkResumeAd(activity, allowShowAd)
    }
}
