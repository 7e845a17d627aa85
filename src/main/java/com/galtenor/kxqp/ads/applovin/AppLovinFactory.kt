package com.galtenor.kxqp.ads.applovin

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.galtenor.kxqp.ads.base.BaseFactory
import i5.AppLovinBannerAd
import i5.AppLovinNativeAd
import i5.AppLovinSplashAd
import app.ads.base.ActivityAd as AppOpenAd
import app.ads.base.ContextAd as BannerAd
import app.ads.base.AdSdkProvider as NativeAd
import app.ads.base.AdSdkProvider as NativeAdView
import app.ads.base.ActivityRewardedAd as RewardAd
import l5.InitCallback

/**
 * Process-wide singleton, created lazily on first getInstance call; the constructor is private so
 * no second instance exists.
 */
class AppLovinFactory private constructor() : BaseFactory {

    companion object {
        private const val TAG = "AppLovinFactory"
        @get:JvmName("lazyInstance")
        private val instance: AppLovinFactory by lazy { AppLovinFactory() }

        fun getInstance(): AppLovinFactory {
            return instance
        }
    }

    override var hasInit: Boolean = false

    override fun init(context: Context, callback: InitCallback?) {
        // The mediation provider is set on the SDK instance before initializeSdk runs, so
        // initialization starts with it already in place.
        AppLovinSdk.getInstance(context).mediationProvider = "max"
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinSdk.initializeSdk(context)
        // Set right after initializeSdk returns, without waiting for the SDK's own completion, so
        // callers may see true while the SDK is still starting.
        hasInit = true
        // Fires synchronously on the calling thread.
        callback?.onFinish()
    }

    override fun getAppOpen(): AppOpenAd? {
        return super.getAppOpen()
    }

    override fun getBannerAd(): BannerAd? {
        // NewAdConfigUtil tells the server that this platform serves banners.
        return AppLovinBannerAd()
    }

    override fun getInterRewardAd(): RewardAd? {
        return super.getInterRewardAd()
    }

    override fun getNativeAd(): NativeAd {
        return AppLovinNativeAd()
    }

    override fun getNativeBanner(): NativeAdView? {
        return super.getNativeBanner()
    }

    override fun getNativeIcon(): NativeAdView? {
        return super.getNativeIcon()
    }

    override fun getRewardAd(): RewardAd {
        // Instance creation is delegated to AppLovinRewardAdHolder.create.
        return AppLovinRewardAdHolder.create()
    }

    override fun getSplashAd(): AppOpenAd {
        return AppLovinSplashAd()
    }

}
