/*
 * Loads a MAX banner for one ad unit and gives each loaded view to at most one container. load
 * reports the start at once, then builds and loads the MaxAdView on the main thread. The SDK
 * listener stores the view and reports to the load callback. show takes the stored view, clears
 * the field so isAvailable turns false, and routes later clicks to its callback.
 */
package i5

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import ad.AdError
import adcallback.AdLoadCallback
import adcallback.Dummy
import app.ads.base.ContextAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

/**
 * Banner of AppLovin MAX: a MaxAdView loaded, then put into the container it is shown in.
 */
class AppLovinBannerAd : ContextAd() {
    private var adView: MaxAdView? = null
    private var showCallback: Dummy? = null

    override val isAvailable: Boolean
        get() = adView != null

    override fun load(context: Context, adUnitId: String, callback: AdLoadCallback?) {
        callback?.onAdStartLoad()
        Handler(Looper.getMainLooper()).post {
            val view = MaxAdView(adUnitId, context)
            view.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    // Stored before the callback, so isAvailable is already true inside
                    // onAdLoaded.
                    adView = view
                    callback?.onAdLoaded(this@AppLovinBannerAd)
                }

                // adView is left as it was, so a banner from an earlier successful load stays
                // available.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    callback?.onAdFailedToLoad(AdError.loadFailed())
                }

                override fun onAdClicked(ad: MaxAd) {
                    showCallback?.onAdClicked()
                }

                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
            })
            view.loadAd()
        }
    }

    override fun show(activity: Activity, container: ViewGroup?, callback: Dummy) {
        val view = adView
        // A missing container fails without using up the loaded banner, which stays available for
        // the next show.
        if (view == null || container == null) {
            callback.onAdShowError(AdError.showError())
            return
        }
        // Each loaded banner is shown once; a second show reports a show error until a new load
        // succeeds.
        adView = null
        showCallback = callback
        // Clears the container first, so a previous banner is replaced rather than stacked.
        container.removeAllViews()
        container.addView(view)
        callback.onAdShown()
    }
}
