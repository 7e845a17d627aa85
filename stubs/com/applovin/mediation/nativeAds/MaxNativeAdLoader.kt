// Stand-in for the AppLovin MAX native ads (com.applovin.mediation.nativeAds.MaxNativeAdLoader,
// MaxNativeAdListener, MaxNativeAdView): the ad network is not rebuilt. loadAd answers on the main
// thread after AppLovinSdk.LOAD_MILLIS with a plain view holding a title, or a failure when the SDK
// is not started or the ad unit id is not set.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdView(context: Context, val title: String) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.LTGRAY)
        addView(TextView(context).apply {
            text = title
            setTextColor(Color.BLACK)
        }, LayoutParams(-2, -2, Gravity.CENTER))
    }
}

class MaxNativeAdLoader(val adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!AppLovinSdk.isInitialized || adUnitId.isBlank()) {
                listener?.onNativeAdLoadFailed(adUnitId, MaxError(-5601, "No fill"))
            } else {
                val ad = MaxAd(adUnitId, "NATIVE")
                val view = MaxNativeAdView(context, "Ad")
                view.setOnClickListener { listener?.onNativeAdClicked(ad) }
                listener?.onNativeAdLoaded(view, ad)
            }
        }, AppLovinSdk.LOAD_MILLIS)
    }

    fun destroy(ad: MaxAd?) {
        listener = null
    }
}
