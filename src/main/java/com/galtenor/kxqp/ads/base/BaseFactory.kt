/*
 * BaseFactory is the contract each ad platform factory fulfils: an init step tracked by hasInit,
 * plus one getter per ad format. Native, reward and splash must be implemented, while the other
 * formats default to null, so a platform overrides only what it serves. The companion holds the
 * integer platform type codes. InitFactory maps APPLOVIN_MAX to AppLovinFactory.
 */
package com.galtenor.kxqp.ads.base

import android.content.Context
import app.ads.base.ActivityAd
import app.ads.base.ContextAd
import app.ads.base.AdSdkProvider
import app.ads.base.ActivityRewardedAd
import l5.InitCallback

interface BaseFactory {

    companion object {
        const val DEFAULT_AD_TYPE = -1
        const val ADMOB = 9
        const val BD = 1
        const val YC = 20
        const val CC = 11
        const val MT = 12
        const val GDT = 10
        const val HT = 25
        const val PP = 19
        const val YZX = 14
        const val WDJ = 2
        const val OWNBANNERTYPE = 3
        const val JC = 5
        const val ZH = 4
        const val JD = 7
        const val FB = 8
        const val SMAATO = 58
        const val XF = 18
        const val AYD = 13
        const val JRTT = 15
        const val TOUTIAO_STREAM = 16
        const val GDTNEW = 17
        const val KX = 21
        const val IT = 22
        const val YZ = 23
        const val LS = 24

        const val AL = 6


        const val APPLOVIN = 51
        const val ADMOB_APP_OPEN = 66
        const val APPLOVIN_MAX = 67
    }

    /**
     * Implementations set this to true once init has run, and InitFactory.init checks it before
     * calling init again.
     */
    var hasInit: Boolean

    /**
     * The callback may be null, and AppLovinFactory invokes it synchronously before returning.
     */
    fun init(context: Context, callback: InitCallback?)

    fun getNativeAd(): AdSdkProvider?

    fun getRewardAd(): ActivityRewardedAd?

    fun getSplashAd(): ActivityAd?

    fun getInterRewardAd(): ActivityRewardedAd? {
        // A null result tells callers this platform offers no such ad unless a factory overrides
        // the method.
        return null
    }

    fun getNativeIcon(): AdSdkProvider? {
        return null
    }

    fun getNativeBanner(): AdSdkProvider? {
        return null
    }

    fun getBannerAd(): ContextAd? {
        return null
    }

    fun getAppOpen(): ActivityAd? {
        return null
    }
}
