/*
 * Adapts an AppLovin MAX rewarded ad to the app's ActivityRewardedAd. load stores the load
 * callback and creates the MaxRewardedAd on the main thread. One shared listener forwards MAX
 * events to whichever load or show callback is current. showAd reports an error at once unless a
 * loaded ad is ready; otherwise it saves the show callback and shows the ad.
 */
package com.galtenor.kxqp.ads.applovin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ad.AdError
import adcallback.AdListener
import adcallback.AdLoadCallback
import app.ads.base.ActivityRewardedAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Rewarded ad of AppLovin MAX: the reward is reported before the ad closes.
 */
object AppLovinRewardAdHolder {
    fun create(): ActivityRewardedAd = AppLovinRewardAd()

    private class AppLovinRewardAd : ActivityRewardedAd() {
        private var ad: MaxRewardedAd? = null
        // Kept between calls; each load or show replaces the previous callback, so events go only
        // to the latest caller.
        private var loadCallback: AdLoadCallback? = null
        private var showCallback: AdListener? = null

        override val isAvailable: Boolean
            get() = ad?.isReady == true

        private val listener = object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                // Passes the wrapper rather than the MaxAd, so callers only ever hold the
                // ActivityRewardedAd.
                loadCallback?.onAdLoaded(this@AppLovinRewardAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // The MAX error is dropped; callers see only the generic load failure.
                loadCallback?.onAdFailedToLoad(AdError.loadFailed())
            }

            override fun onAdDisplayed(ad: MaxAd) {
                showCallback?.onAdShown()
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                showCallback?.onRewarded()
            }

            override fun onAdHidden(ad: MaxAd) {
                showCallback?.onFinished()
            }

            override fun onAdClicked(ad: MaxAd) {
                showCallback?.onAdClicked()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                showCallback?.onAdShowError(AdError.showError())
            }
        }

        override fun load(activity: Activity, adUnitId: String, callback: AdLoadCallback?) {
            loadCallback = callback
            // Fires synchronously, before the posted block below runs.
            callback?.onAdStartLoad()
            Handler(Looper.getMainLooper()).post {
                // The ad field stays null until this posted block runs, so isAvailable is false
                // until then.
                ad = MaxRewardedAd.getInstance(adUnitId, activity).also {
                    it.setListener(listener)
                    it.loadAd()
                }
            }
        }

        override fun showAd(activity: Activity, callback: AdListener) {
            val current = ad
            // Also covers an ad that is still loading.
            if (current == null || !current.isReady) {
                callback.onAdShowError(AdError.showError())
                return
            }
            showCallback = callback
            current.showAd(activity)
        }
    }
}
