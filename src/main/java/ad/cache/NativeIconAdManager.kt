/*
 * Fetches a single native icon ad and passes its view to a caller-supplied function as a
 * one-element ViewHolder list. fetchAndShowIcon opens a round guarded by canFetch, and
 * fetchNativeIcon requests a config from ParallelAdManager for place 9. onConfigReadyIcon then
 * hands that config to the inherited show, wrapped so that a failed attempt re-fetches until the
 * third. Failures reaching the outer callback schedule a delayed retry in pendingTimer, and
 * release or that timer's expiry reopens canFetch.
 */
package ad.cache

import android.app.Activity
import android.content.Context
import android.view.View
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.CommonUtil
import kotlinx.coroutines.Job
import common.ConcurrentMapFactory
import java.util.concurrent.TimeUnit
import app.ads.base.AdSdkProvider
import app.ads.base.BaseAdManager
import ad.AdConfig2
import ad.AdError
import ad.PreAdConfig
import ad.ViewHolder
import adcallback.AdCallback
import adcallback.AdLoadCallback

/**
 * 原生Icon广告管理类
 */
object NativeIconAdManager : BaseAdManager<AdSdkProvider, AdCallback>() {
    private val TAG = "AdManagerOfNativeIcon"
    /**
     * At most one delayed retry job is kept here, because each scheduleDelayedShowIcon cancels the
     * previous one.
     */
    private var pendingTimer: Job? = null
    /**
     * It is set false when a round starts, and only release and onTimerExpired set it back. After
     * a success it stays false until release.
     */
    private var canFetch: Boolean = true

    @JvmStatic
    fun fetchAndShowIcon(activity: Activity, callback: (list: List<ViewHolder>?) -> Unit) {
        logger("fetchAndShowIcon", 9)
        //总开关开启 判断当前是否处于已结束状态
        if (!AccelerateHelper.isEnabled()) {
            return
        }
        if (CommonUtil.isActivityFinished(activity)) {
            return
        }
        if (SplashAdManager.isSplashSuppressed(activity)) {
            return
        }
        if (canFetch) {
            canFetch = false
            fetchNativeIcon(activity, 1, object : AdCallback {
                override fun onAdViewReady(view: View) {
                    // Each ready view is delivered as its own single-item list, so this path never
                    // passes null.
                    callback(listOf(ViewHolder(view)))
                }

                override fun onAdShowError(adError: AdError) {
                    logger("fetchNative", 9, "onAdShowError: adError = $adError")
                    // onConfigReadyIcon forwards every failed attempt, so this runs once per
                    // failure in the chain. The cancel in scheduleDelayedShowIcon leaves only the
                    // latest timer.
                    scheduleDelayedShowIcon(activity, callback)
                }
            })
            // The timestamp is written when the round starts. NativeBannerAdManager writes the
            // same key.
            AdSwitchPrefs.timePrefs.edit()
                .putLong("native_last_time", System.currentTimeMillis()).apply();
        }
    }

    private fun fetchNativeIcon(activity: Activity, failedCount: Int, callback: AdCallback) {
        logger("fetchNativeIcon", 9)
        //总开关没有开启或者处于已结束状态
        if (!AccelerateHelper.isEnabled()) {
            return
        }
        if (CommonUtil.isActivityFinished(activity)) {
            return
        }
        //开屏广告在展示状态，就不展示icon广告
        if (SplashAdManager.isSplashSuppressed(activity)) {
            return
        }
        val config = PreAdConfig(9)
        ParallelAdManager.createForPlace(9).fetchParallel(
            activity,
            config
        ) { config2 ->
            onConfigReadyIcon(activity, callback, failedCount, config2)
        }

    }

    private fun onConfigReadyIcon(
        activity: Activity,
        callback: AdCallback,
        failedCount: Int,
        config: AdConfig2
    ) {
        logger("fetchNative1", config.currentShowPlaceId, "fetchParallel over adCacheObject = ${config.adCacheObject}")
        show(activity, config, object : AdCallback by callback {
            override fun onAdShowError(adError: AdError) {
                logger("fetchNative1", config.currentShowPlaceId, "onAdShowError: adError = $adError")
                // The error is forwarded before the retry decision, so the caller hears about each
                // attempt's failure, not only the last.
                callback.onAdShowError(adError)

                // Attempts run with failedCount 1, 2 and 3. A retry reuses the caller's callback,
                // and after the third failure onAdFailed follows the forwarded error.
                if (failedCount < 3) {
                    fetchNativeIcon(activity, failedCount + 1, callback)
                } else {
                    callback.onAdFailed(AdError.requestError())
                }
            }
        })
    }


    override val tag: String get() = TAG


    override fun loadApi(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        val factory = AdSourceFactory.createAdSource(9999)
        logger("loadApi", config.currentShowPlaceId, "factory = $factory")
        // The API path always fails with unsupportedFormat.
        callback.onAdFailedToLoad(AdError.unsupportedFormat())
    }

    override fun loadSdk(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        // platformId selects the source. A null source and a null native ad both report
        // unsupportedFormat.
        val factory = AdSourceFactory.createAdSource(config.platformId)
        logger("loadSdk", config.currentShowPlaceId, "factory = $factory")
        val ad = factory?.getNativeAd()
        if (ad == null) {
            callback.onAdFailedToLoad(AdError.unsupportedFormat())
        } else {
            ad.load(activity, config.adUnitId, callback)
        }
    }


    /**
     * Sends a show error after 5 seconds unless the provider reports a ready view or an error first.
     */
    override fun showApi(activity: Activity, config: AdConfig2, callback: AdCallback) {
        val tpTimeout = ConcurrentMapFactory.schedule(
            TimeUnit.SECONDS.toMillis(5L)
        ) { notifyTimeout(callback) }

        // The config must carry an AdSdkProvider cache object, because the !! throws if
        // getCacheObjectAs returns null.
        config.getCacheObjectAs<AdSdkProvider>()!!
            .showAd(activity, object : AdCallback by callback {
                override fun onAdViewReady(view: View) {
                    tpTimeout.cancel()
                    callback.onAdViewReady(view)
                }

                override fun onAdShowError(adError: AdError) {
                    logger("showApi", config.currentShowPlaceId, "onAdShowError: adError = $adError")
                    // The timer is cancelled on both paths, so once the provider has answered it
                    // cannot add another show error.
                    tpTimeout.cancel()
                    callback.onAdShowError(adError)
                }
            })
    }


    override fun showSdk(activity: Activity, config: AdConfig2, callback: AdCallback) {
        logger("showSdk", config.currentShowPlaceId)
        // This path has no timeout. Errors are logged and forwarded, and all other calls are
        // delegated.
        config.getCacheObjectAs<AdSdkProvider>()!!
            .showAd(activity, object : AdCallback by callback {
                override fun onAdShowError(adError: AdError) {
                    logger("showSdk", config.currentShowPlaceId, "onAdShowError: adError = $adError")
                    callback.onAdShowError(adError)
                }
            })
    }

    @JvmStatic
    fun release(context: Context) {
        // The pending timer is cleared before the gate reopens, so an old retry cannot start an
        // extra round.
        pendingTimer?.cancel()
        pendingTimer = null
        canFetch = true
    }

    @JvmStatic
    fun showWhenReadyIcon(activity: Activity, callback: (list: List<ViewHolder>?) -> Unit) {
        if (canFetch) {
            fetchAndShowIcon(activity, callback)
        }
    }

    private fun notifyTimeout(callback: AdCallback) {
        // The timeout uses the generic showError, so onConfigReadyIcon treats it as an ordinary
        // failed attempt.
        callback.onAdShowError(AdError.showError())
    }

    private fun scheduleDelayedShowIcon(
        activity: Activity,
        callback: (list: List<ViewHolder>?) -> Unit
    ) {
        pendingTimer?.cancel()
        // The delay, in seconds, comes from AdManager for place 9, the same id fetchNativeIcon
        // passes to PreAdConfig.
        val sec = AdManager.getDelaySeconds(activity, 9)
        pendingTimer = ConcurrentMapFactory.schedule(TimeUnit.SECONDS.toMillis(sec)) {
            onTimerExpired(activity, callback)
        }
    }

    private fun onTimerExpired(activity: Activity, callback: (list: List<ViewHolder>?) -> Unit) {
        // The gate reopens first. If the decor view is not visible the retry is skipped, but
        // showWhenReadyIcon can still start a round later.
        canFetch = true
        val host = activity
        val visible = host.window.decorView.visibility == View.VISIBLE
        if (visible) fetchAndShowIcon(activity, callback)
    }
}
