// Stand-in for the AppLovin MAX banner view (com.applovin.mediation.ads.MaxAdView): the ad network is
// not rebuilt. loadAd answers on the main thread after AppLovinSdk.LOAD_MILLIS, loaded when the SDK
// is started and the ad unit id is set (the view then shows a plain "Ad" label in place), else
// failed.
package com.applovin.mediation.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk

class MaxAdView(val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        // Answers once per call, while the SDK's banner also refreshes by itself by default;
        // nothing here reloads the view.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!AppLovinSdk.isInitialized || adUnitId.isBlank()) {
                listener?.onAdLoadFailed(adUnitId, MaxError(-5601, "No fill"))
            } else {
                val ad = MaxAd(adUnitId, "BANNER")
                removeAllViews()
                setBackgroundColor(Color.LTGRAY)
                addView(TextView(context).apply {
                    text = "Ad"
                    setTextColor(Color.BLACK)
                    setOnClickListener { listener?.onAdClicked(ad) }
                }, LayoutParams(-2, -2, Gravity.CENTER))
                listener?.onAdLoaded(ad)
            }
        }, AppLovinSdk.LOAD_MILLIS)
    }

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
