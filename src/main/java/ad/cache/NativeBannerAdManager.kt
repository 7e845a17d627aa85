/*
 * Fetches native banner ads for each banner slot of an activity and hands the ready views to a
 * NativeBanner, retrying failed slots and rescheduling a whole round when every slot fails.
 * fetchAndShow starts one fetchNative chain per slot. Each chain asks ParallelAdManager for a
 * config and passes it to the inherited show through onConfigReady, which re-fetches a failing
 * slot until its third attempt. The canFetch flag blocks a new round until release or the retry
 * timer reopens it, and pendingTimer holds the one outstanding retry job. loadApi, loadSdk,
 * showApi and showSdk override the base class's load and show hooks.
 */
package ad.cache

import android.app.Activity
import android.content.Context
import android.view.View
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.ads.view.NativeBanner
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.CommonUtil
import kotlinx.coroutines.Job
import common.ConcurrentMapFactory
import java.util.concurrent.TimeUnit
import app.ads.base.AdSdkProvider
import app.ads.base.BaseAdManager
import ad.AdConfig2
import ad.AdMaterialView
import ad.AdError
import ad.PreAdConfig
import adcallback.AdCallback
import adcallback.AdLoadCallback

/**
 * 原生Banner广告管理类
 */
object NativeBannerAdManager : BaseAdManager<AdSdkProvider, AdCallback>() {
    private val TAG = "AdManagerOfNative"
    /**
     * Holds the single pending delayed retry. scheduleDelayedShow cancels and replaces it, and
     * release clears it.
     */
    private var pendingTimer: Job? = null
    /**
     * Blocks overlapping fetch rounds. It is set false when a round starts, and only release or
     * onTimerExpired set it true again. If any slot succeeds no timer is scheduled, so it stays
     * false until release.
     */
    private var canFetch: Boolean = true

    @JvmStatic
    fun fetchAndShow(activity: Activity, nativeBanner: NativeBanner) {
        logger("fetchAndShow", 5)
        // 总开关开启 判断当前activity是否处于已结束状态
        if (AccelerateHelper.isEnabled()) {
            if (!CommonUtil.isActivityFinished(activity)) {
                // 开屏广告在展示状态，就不展示BANNER广告  这里取开屏展示的标识。
                if (!SplashAdManager.isSplashSuppressed(activity)) {
                    // One chain is started per slot, for positions 1 through size. A count of zero
                    // or less starts nothing and leaves canFetch untouched.
                    val size = NativeBanner.getBannerCount(activity)
                    if (size > 0) {
                        // 最多展示多少个原生BANNER广告位
                        if (canFetch) {
                            canFetch = false
                            // Counts slots whose chains ended in a forwarded show error.
                            var successCount = 0
                            // All slot callbacks share this list. Each ready view is appended and
                            // the whole list is set on the banner again, so the banner sees a
                            // growing list in arrival order, not slot order.
                            val infos = ArrayList<AdMaterialView>()
                            for (position in 1..size) {
                                fetchNative(activity, position, 1, object : AdCallback {
                                    override fun onAdViewReady(view: View) {
                                        infos.add(AdMaterialView.createTypeOne(activity, view, null, null))
                                        nativeBanner.setBannerInfos(infos)
                                    }

                                    override fun onAdShowError(adError: AdError) {
                                        logger("fetchNative", 5, "onAdShowError: adError = $adError")
                                        // onConfigReady forwards a show error only after a slot has
                                        // used up its three attempts.
                                        successCount++
                                        // 全部广告位都展示失败后，延时重新拉取
                                        if (successCount == size) {
                                            scheduleDelayedShow(activity, nativeBanner)
                                        }
                                    }
                                })
                            }
                            // The timestamp is written once per round when the chains start, not
                            // when ads arrive. NativeIconAdManager writes the same key.
                            AdSwitchPrefs.timePrefs.edit()
                                .putLong("native_last_time", System.currentTimeMillis()).apply()
                        }
                    }
                }
            }
        }
    }

    private fun fetchNative(
        activity: Activity,
        position: Int,
        failedCount: Int,
        callback: AdCallback
    ) {
        logger("fetchNative", 5)
        // 判断当前activity是否处于已结束状态
        if (!CommonUtil.isActivityFinished(activity)) {
            // Every attempt, retries included, builds a fresh PreAdConfig and ParallelAdManager
            // for place 5. If the activity has finished, the chain ends with no callback, so that
            // slot never adds to successCount.
            val config = PreAdConfig(5)
            ParallelAdManager.createForPlace(5).fetchParallel(activity, config) {
                onConfigReady(activity, callback, failedCount, position, it)
            }
        }
    }

    private fun onConfigReady(
        activity: Activity,
        callback: AdCallback,
        failedCount: Int,
        position: Int,
        config: AdConfig2
    ) {
        logger("fetchNative1", config.currentShowPlaceId, "fetchParallel over adCacheObject = ${config.adCacheObject}")
        // Only onAdShowError is intercepted. Every other AdCallback method, onAdViewReady
        // included, goes straight to the caller through delegation.
        show(activity, config, object : AdCallback by callback {
            override fun onAdShowError(adError: AdError) {
                logger("fetchNative1", config.currentShowPlaceId, "onAdShowError: adError = $adError")

                // Retries pass the caller's original callback, not this wrapper, so each attempt
                // wraps it again with its own failedCount. Attempts run with 1, 2 and 3, and only
                // the failure at 3 reaches the caller, as a show error followed by onAdFailed.
                if (failedCount < 3) {
                    fetchNative(activity, position, failedCount + 1, callback)
                } else {
                    callback.onAdShowError(adError)
                    callback.onAdFailed(AdError.requestError())
                }
            }
        })
    }

    override val tag: String get() = TAG

    /**
     * The API path always reports unsupportedFormat to the load callback.
     */
    override fun loadApi(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        val factory = AdSourceFactory.createAdSource(9999)
        logger("loadApi", config.currentShowPlaceId, "factory = $factory")
        callback.onAdFailedToLoad(AdError.unsupportedFormat())
    }

    override fun loadSdk(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        // The config's platformId selects the source. A null source and a source with no native ad
        // both end in unsupportedFormat.
        val factory = AdSourceFactory.createAdSource(config.platformId)
        logger("loadSdk", config.currentShowPlaceId, "factory = $factory")
        val ad = factory?.getNativeAd()
        if (ad == null) {
            callback.onAdFailedToLoad(AdError.unsupportedFormat())
        } else {
            ad.load(activity, config.adUnitId, callback)
        }
    }


    override fun showApi(activity: Activity, config: AdConfig2, callback: AdCallback) {
        // If the provider stays silent for 5 seconds, the caller gets a show error. The timer is
        // cancelled when the provider delivers a view or reports an error itself.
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
                    tpTimeout.cancel()
                    callback.onAdShowError(adError)
                }
            })
    }


    /**
     * Unlike showApi, this path arms no timer. Provider errors are logged and passed on, and
     * everything else is delegated.
     */
    override fun showSdk(activity: Activity, config: AdConfig2, callback: AdCallback) {
        logger("showSdk", config.currentShowPlaceId)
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
        // The pending timer is cancelled before the gate reopens, so an old retry cannot start an
        // extra round after a new fetchAndShow.
        pendingTimer?.cancel()
        pendingTimer = null
        canFetch = true
    }

    @JvmStatic
    fun showWhenReady(activity: Activity, nativeBanner: NativeBanner) {
        // fetchAndShow checks canFetch again, along with the switch, activity and splash state.
        if (canFetch) {
            fetchAndShow(activity, nativeBanner)
        }
    }

    private fun notifyTimeout(callback: AdCallback) {
        // The timeout uses the generic showError, so onConfigReady treats it as one of a slot's
        // three failed attempts.
        callback.onAdShowError(AdError.showError())
    }

    private fun scheduleDelayedShow(activity: Activity, nativeBanner: NativeBanner) {
        // Cancelling first keeps at most one retry pending. The delay, in seconds, comes from
        // AdManager for place 5, the same id fetchNative uses.
        pendingTimer?.cancel()
        val sec = AdManager.getDelaySeconds(activity, 5)
        pendingTimer = ConcurrentMapFactory.schedule(TimeUnit.SECONDS.toMillis(sec)) {
            onTimerExpired(activity, nativeBanner)
        }
    }

    private fun onTimerExpired(activity: Activity, nativeBanner: NativeBanner) {
        // The gate reopens before the visibility check. A hidden activity therefore skips this
        // retry, but showWhenReady can still start a round later.
        canFetch = true
        val host = activity
        val visible = host.window.decorView.visibility == View.VISIBLE
        if (visible) fetchAndShow(activity, nativeBanner)
    }
}
