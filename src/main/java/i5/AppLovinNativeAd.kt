/*
 * Loads one MAX native ad into the app's layout_native_ad view and passes that view to the caller
 * once. load reports the start at once, then binds the layout and starts the loader on the main
 * thread. The listener stores the filled view and reports to the load callback. showAd hands the
 * view over, clears the field so isAvailable turns false, and routes later clicks to its callback.
 */
package i5

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ad.AdError
import adcallback.AdCallback
import adcallback.AdLoadCallback
import app.ads.base.AdSdkProvider
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.galtenor.kxqp.R

/**
 * Native ad of AppLovin MAX: loads one native view, hands it to the show callback.
 */
class AppLovinNativeAd : AdSdkProvider() {
    private var adView: View? = null
    private var showCallback: AdCallback? = null

    override val isAvailable: Boolean
        get() = adView != null

    override fun load(context: Context, adUnitId: String, callback: AdLoadCallback?) {
        callback?.onAdStartLoad()
        Handler(Looper.getMainLooper()).post {
            val loader = MaxNativeAdLoader(adUnitId, context)
            loader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    // Assigned even when null, so a null result also drops any view from an
                    // earlier load before failure is reported.
                    adView = nativeAdView
                    if (nativeAdView == null) callback?.onAdFailedToLoad(AdError.loadFailed())
                    else callback?.onAdLoaded(this@AppLovinNativeAd)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    // adView is not touched here, so a view from an earlier load stays available.
                    callback?.onAdFailedToLoad(AdError.loadFailed())
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                    showCallback?.onAdClicked()
                }
            })
            // the app's own ad layout, as the home grid's ad cell expects it (root_relative, ad_headline)
            val binder = MaxNativeAdViewBinder.Builder(R.layout.layout_native_ad)
                .setTitleTextViewId(R.id.ad_headline).build()
            loader.loadAd(MaxNativeAdView(binder, context))
        }
    }

    override fun showAd(activity: Activity, callback: AdCallback) {
        val view = adView
        if (view == null) {
            callback.onAdShowError(AdError.showError())
            return
        }
        // Clearing the field makes each loaded view usable once; a second showAd reports a show
        // error until the next load.
        adView = null
        showCallback = callback
        (view.parent as? ViewGroup)?.removeView(view)
        // onAdViewReady comes before onAdShown, so the caller places the view before the shown
        // event.
        callback.onAdViewReady(view)
        callback.onAdShown()
    }
}
