/*
 * AppLovinFactory is a lazily created singleton BaseFactory that starts the AppLovin SDK and
 * supplies its ad objects. init sets MAX mediation, records user consent as granted, starts the
 * SDK, sets hasInit and then calls the callback on the calling thread. InitFactory reads hasInit
 * to skip repeat setup. Banner, native and splash build a new object on each call, and reward
 * comes from AppLovinRewardAdHolder.create(). App-open, inter-reward, native banner and native
 * icon fall through to the interface's null defaults.
 */
package com.galtenor.kxqp.ads.applovin

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.galtenor.kxqp.ads.base.BaseFactory
import i5.AppLovinBannerAd
import i5.AppLovinNativeAd
import i5.AppLovinSplashAd
import app.ads.base.ActivityAd
import app.ads.base.ContextAd
import app.ads.base.AdSdkProvider
import app.ads.base.ActivityRewardedAd
import l5.InitCallback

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
        // The mediation provider and consent are set on the SDK instance before initializeSdk, so
        // they are in place when it starts.
        AppLovinSdk.getInstance(context).mediationProvider = "max"
        AppLovinPrivacySettings.setHasUserConsent(true, context)
        AppLovinSdk.initializeSdk(context)
        // hasInit turns true as soon as initializeSdk returns, not when the SDK reports that it
        // has finished starting.
        hasInit = true
        callback?.onFinish()
    }

    override fun getAppOpen(): ActivityAd? {
        return super.getAppOpen()
    }

    override fun getBannerAd(): ContextAd? {
        // NewAdConfigUtil tells the server that this platform serves banners.
        return AppLovinBannerAd()
    }

    override fun getInterRewardAd(): ActivityRewardedAd? {
        return super.getInterRewardAd()
    }

    override fun getNativeAd(): AdSdkProvider {
        return AppLovinNativeAd()
    }

    override fun getNativeBanner(): AdSdkProvider? {
        return super.getNativeBanner()
    }

    override fun getNativeIcon(): AdSdkProvider? {
        return super.getNativeIcon()
    }

    override fun getRewardAd(): ActivityRewardedAd {
        return AppLovinRewardAdHolder.create()
    }

    override fun getSplashAd(): ActivityAd {
        return AppLovinSplashAd()
    }

}
