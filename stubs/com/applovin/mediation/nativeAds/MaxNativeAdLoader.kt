// Stand-in for the AppLovin MAX native ads (com.applovin.mediation.nativeAds.MaxNativeAdLoader,
// MaxNativeAdListener, MaxNativeAdView, MaxNativeAdViewBinder): the ad network is not rebuilt. loadAd
// answers on the main thread after AppLovinSdk.LOAD_MILLIS with a plain view holding a title (in the
// app's layout when it gives a view made from a binder), or a failure when the SDK is not started or
// the ad unit id is not set.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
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

/**
 * Binds only a title view, while the SDK's binder also binds body, icon, media, options and
 * call-to-action views.
 */
class MaxNativeAdViewBinder private constructor(val layoutResourceId: Int, val titleTextViewId: Int) {
    class Builder(private val layoutResourceId: Int) {
        private var titleTextViewId = 0

        fun setTitleTextViewId(id: Int): Builder = apply { titleTextViewId = id }

        fun build(): MaxNativeAdViewBinder = MaxNativeAdViewBinder(layoutResourceId, titleTextViewId)
    }
}

class MaxNativeAdView(context: Context, val title: String) : FrameLayout(context) {
    private var binder: MaxNativeAdViewBinder? = null

    init {
        setBackgroundColor(Color.LTGRAY)
        addView(TextView(context).apply {
            text = title
            setTextColor(Color.BLACK)
        }, LayoutParams(-2, -2, Gravity.CENTER))
    }

    /** The app's layout, filled when an ad is loaded into it. */
    constructor(binder: MaxNativeAdViewBinder, context: Context) : this(context, "") {
        this.binder = binder
        removeAllViews()
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true)
    }

    internal fun render(title: String) {
        binder?.let { findViewById<TextView>(it.titleTextViewId)?.text = title }
    }
}

class MaxNativeAdLoader(val adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    @JvmOverloads
    fun loadAd(adView: MaxNativeAdView? = null) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!AppLovinSdk.isInitialized || adUnitId.isBlank()) {
                listener?.onNativeAdLoadFailed(adUnitId, MaxError(-5601, "No fill"))
            } else {
                val ad = MaxAd(adUnitId, "NATIVE")
                val view = adView?.also { it.render("Ad") } ?: MaxNativeAdView(context, "Ad")
                view.setOnClickListener { listener?.onNativeAdClicked(ad) }
                listener?.onNativeAdLoaded(view, ad)
            }
        }, AppLovinSdk.LOAD_MILLIS)
    }

    fun destroy(ad: MaxAd?) {
        // Only drops the listener and ignores the ad, while the SDK's destroy(ad) frees that ad's
        // resources.
        listener = null
    }
}
