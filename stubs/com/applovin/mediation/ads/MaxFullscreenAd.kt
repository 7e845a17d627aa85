// Stand-in for the AppLovin MAX full-screen ads (com.applovin.mediation.ads.MaxInterstitialAd,
// MaxAppOpenAd, MaxRewardedAd): the ad network is not rebuilt. A load answers on the main thread
// after AppLovinSdk.LOAD_MILLIS, loaded when the SDK is started and the ad unit id is set, else
// failed; a show lays a plain full-screen view with a close button over the activity, and closing
// it reports the reward (for rewarded ads) and then hidden.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.sdk.AppLovinSdk

open class MaxFullscreenAd internal constructor(
    val adUnitId: String,
    private val context: Context,
    private val format: String
) {
    private var listener: MaxAdListener? = null
    private var loaded: MaxAd? = null
    private val main = Handler(Looper.getMainLooper())

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    val isReady: Boolean
        get() = loaded != null

    fun loadAd() {
        main.postDelayed({
            if (!AppLovinSdk.isInitialized) {
                listener?.onAdLoadFailed(adUnitId, MaxError(-5, "SDK not initialized"))
            } else if (adUnitId.isBlank()) {
                listener?.onAdLoadFailed(adUnitId, MaxError(-5601, "Invalid ad unit id"))
            } else {
                val ad = MaxAd(adUnitId, format)
                loaded = ad
                listener?.onAdLoaded(ad)
            }
        }, AppLovinSdk.LOAD_MILLIS)
    }

    @JvmOverloads
    fun showAd(activity: Activity? = context as? Activity) {
        val ad = loaded
        if (ad == null || activity == null || activity.isFinishing) {
            listener?.onAdDisplayFailed(ad ?: MaxAd(adUnitId, format), MaxError(-23, "Ad not ready"))
            return
        }
        loaded = null
        val root = activity.window.decorView as ViewGroup
        val page = FrameLayout(activity).apply {
            setBackgroundColor(Color.BLACK)
            isClickable = true
            tag = "max_fullscreen_ad"
        }
        page.addView(TextView(activity).apply {
            text = "Ad ($format)"
            setTextColor(Color.WHITE)
            setOnClickListener { listener?.onAdClicked(ad) }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        page.addView(Button(activity).apply {
            text = "Close"
            setOnClickListener {
                root.removeView(page)
                (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward("reward", 1))
                listener?.onAdHidden(ad)
            }
        }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        root.addView(page, ViewGroup.LayoutParams(-1, -1))
        listener?.onAdDisplayed(ad)
    }

    fun destroy() {
        loaded = null
        listener = null
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId, activity, "INTER")

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, context, "APP_OPEN")

class MaxRewardedAd private constructor(adUnitId: String, activity: Activity) :
    MaxFullscreenAd(adUnitId, activity, "REWARDED") {
    companion object {
        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd = MaxRewardedAd(adUnitId, activity)
    }
}
