/*
 * AdManagerOfAppOpen tracks the foreground activity through activity lifecycle callbacks and, as a
 * lifecycle observer, tries to show an app-open ad on ON_START. onActivityStarted and
 * onActivityResumed both record the activity. showAd then returns if none is recorded or its class
 * is excluded; otherwise it asks AppOpenAdHelper whether a type 1 ad is ready and shows it.
 * Nothing fires unless the instance is registered both as ActivityLifecycleCallbacks and as an
 * observer of some Lifecycle.
 */
package com.galtenor.kxqp.ads.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import m5.AdShowCallback
import o5.AppOpenAdHelper
import t5.AppOpenCallback
import com.galtenor.kxqp.util.LogUtil

class AdManagerOfAppOpen : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    companion object {
        private const val TAG = "AdManagerOfAppOpen"
    }

    /**
     * This holds the last activity started or resumed, and showAd reads it when ON_START arrives.
     */
    private var currentActivity: Activity? = null

    /**
     * 不显示的界面
     */
    private var excludedActivities : List<Class<Activity>> = emptyList()

    private fun showAdIfAvailable(activity: Activity?, adType: Int, callback: AppOpenCallback? = null) {
        LogUtil.log(TAG, "showAdIfAvailable: activity = $activity")
        // A null activity reports finished at once, so a caller waiting on the callback is not
        // left hanging.
        if (activity == null) {
            callback?.onAdFinished()
            return
        }
        if (AppOpenAdHelper.isAvailable(activity, adType)) {
            AppOpenAdHelper.show(activity, adType, AppOpenShowCallback(callback))
        }
    }

    /**
     * AppOpenShowCallback adapts AdShowCallback to the optional AppOpenCallback: finish is
     * forwarded and a skip is ignored.
     */
    class AppOpenShowCallback(private val callback: AppOpenCallback?) : AdShowCallback {
        override fun onAdFinished() {
            callback?.onAdFinished()
        }

        override fun onAdSkipped() {
        }

    }

    override fun onActivityResumed(activity: Activity) {
        LogUtil.log(TAG, "onActivityResumed: activity = $activity")
        currentActivity = activity
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun showAd() {
        LogUtil.log(TAG, "showAd")
        if (currentActivity == null) {
            return
        }
        // The check compares exact runtime classes, so a subclass of an excluded activity still
        // shows the ad.
        if (excludedActivities.contains(currentActivity!!::class.java)) {
            return
        }
        // No callback is passed here, so the end of the ad is reported to no one.
        showAdIfAvailable(currentActivity!!, 1)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {

    }

}
