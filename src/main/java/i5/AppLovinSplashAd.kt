/*
 * Wraps a MAX interstitial as a splash ad. load builds and loads the interstitial on the main
 * looper, and one shared listener relays its events: to the load callback first, then to the
 * splash callback once show has passed its readiness check. load must run before show, and each
 * load replaces both the held ad and the load callback.
 */
package i5

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ad.AdError
import adcallback.AdLoadCallback
import adcallback.SplashCallback
import app.ads.base.ActivityAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

/**
 * Splash and resume ad of AppLovin MAX: a full-screen interstitial; closing it finishes the splash.
 */
class AppLovinSplashAd : ActivityAd() {
    private var ad: MaxInterstitialAd? = null
    private var loadCallback: AdLoadCallback? = null
    private var showCallback: SplashCallback? = null

    /**
     * This stays false until the posted creation has run and MAX reports the ad as loaded.
     */
    override val isAvailable: Boolean
        get() = ad?.isReady == true

    private val listener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            loadCallback?.onAdLoaded(this@AppLovinSplashAd)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            loadCallback?.onAdFailedToLoad(AdError.loadFailed())
        }

        override fun onAdDisplayed(ad: MaxAd) {
            showCallback?.onAdShown()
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
        callback?.onAdStartLoad()
        // Creation is posted to the main looper even when load is called from the main thread. So
        // onAdStartLoad always comes first, and ad is still null when load returns.
        Handler(Looper.getMainLooper()).post {
            ad = MaxInterstitialAd(adUnitId, activity).also {
                it.setListener(listener)
                it.loadAd()
            }
        }
    }

    override fun show(activity: Activity, callback: SplashCallback) {
        val current = ad
        if (current == null || !current.isReady) {
            callback.onAdShowError(AdError.showError())
            return
        }
        // The callback is stored only after the check, so a refused show leaves the earlier
        // callback in place.
        showCallback = callback
        current.showAd(activity)
    }
}
