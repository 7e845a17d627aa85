/*
 * Manages rewarded ads, always for place 12, by either showing a pooled config or fetching one in
 * parallel and showing it. loadCacheOrPull and loadCache poll AdCachePools.rewardConfigPool first,
 * and a miss either fetches for immediate display or starts a background refill through
 * prefillCache. prefillCache fetches one ad at a time on a worker and blocks on a
 * ConditionVariable until onCacheFetched stores the result. The running flag lets only one refill
 * run at a time. Direct API load and show always report an unsupported format, so only the SDK
 * path can succeed.
 */
package ad.cache

import android.app.Activity
import android.content.Context
import android.os.ConditionVariable
import ad.AdConfig2
import ad.AdError
import ad.PreAdConfig
import app.ads.base.ActivityRewardedAd
import app.ads.base.BaseAdManager
import adcallback.AdListener
import adcallback.AdLoadCallback
import app.context.AppSettings
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.CommonUtil
import common.ConcurrentMapFactory

/**
 * 激励视频广告管理器
 */
object RewardAdManager : BaseAdManager<ActivityRewardedAd, AdListener>() {
    override val tag: String = "AdManagerOfReward"

    /**
     * Fetches only when acceleration is enabled, the activity is not finishing and splash is not
     * suppressed; otherwise it returns and the callback is never called.
     */
    private fun fetchAdIfAllowed(activity: Activity, preAdConfig: PreAdConfig, callback: AdListener) {
        if (AccelerateHelper.isEnabled() && !CommonUtil.isActivityFinishing(activity)
            && !SplashAdManager.isSplashSuppressed(activity)) {
            // The fetched config is shown at once rather than stored in the pool.
            ParallelAdManager.createForReward().fetchParallel(activity, preAdConfig) { config ->
                loadAdInternal(preAdConfig, activity, callback, config)
            }
        }
    }

    private fun loadAdInternal(
        preAdConfig: PreAdConfig,
        activity: Activity,
        callback: AdListener,
        config: AdConfig2
    ) {
        "${tag}_${preAdConfig.placeIdString}".w { "loadAd: fetchParallel over adCacheObject = ${config.adCacheObject}" }
        show(activity, config, callback)
    }

    /**
     * Rewarded ads have no direct API path: the callback gets an unsupported-format error straight
     * away.
     */
    override fun loadApi(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        callback.onAdFailedToLoad(AdError.unsupportedFormat())
    }

    override fun showApi(activity: Activity, config: AdConfig2, callback: AdListener) {
        callback.onAdShowError(AdError.unsupportedFormat())
    }

    /**
     * Loads the rewarded ad of the config's platform; a platform without one reports an unsupported
     * format.
     */
    override fun loadSdk(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        // A null factory takes the same error path as a platform that has no rewarded ad.
        val factory = AdSourceFactory.createAdSource(config.platformId)
        "${tag}_${config.currentShowPlaceId}".w { "loadSdk: factory = $factory" }
        val ad = factory?.getRewardAd()
        if (ad == null) {
            callback.onAdFailedToLoad(AdError.unsupportedFormat())
        } else {
            ad.load(activity, config.adUnitId, callback)
        }
    }

    override fun showSdk(activity: Activity, config: AdConfig2, callback: AdListener) {
        "${tag}_${config.currentShowPlaceId}".w { "showSdk" }
        // Assumes the cached object is an ActivityRewardedAd; any other type throws ClassCastException here.
        val adTypeB = config.getCacheObjectAs<ActivityRewardedAd>() as ActivityRewardedAd
        // The wrapper logs show errors before passing them on; every other listener event goes
        // straight to the caller.
        adTypeB.showAd(activity, ShowSdkCallback(config, callback))
    }

    private fun createRewardCallback(context: Context, preAdConfig: PreAdConfig, callback: AdListener): CacheLoadCallback {
        return CacheLoadCallback(preAdConfig, callback, context)
    }

    /**
     * Forwards every AdListener call to the wrapped callback, logging onAdShowError first under
     * the request's place id.
     */
    private class CacheLoadCallback(
        private val preAdConfig: PreAdConfig,
        private val callback: AdListener,
        private val context: Context
    ) : AdListener by callback {
        override fun onAdShowError(adError: AdError) {
            "${tag}_${preAdConfig.placeIdString}".w { "rewardCallback: onAdShowError: adError = $adError" }
            callback.onAdShowError(adError)
        }
    }

    /**
     * Same forwarding as CacheLoadCallback, but it logs under the config's current show place id.
     */
    private class ShowSdkCallback(
        private val config: AdConfig2,
        private val callback: AdListener
    ) : AdListener by callback {
        override fun onAdShowError(adError: AdError) {
            "${tag}_${config.currentShowPlaceId}".w { "showSdk: onAdShowError: adError = $adError" }
            callback.onAdShowError(adError)
        }
    }

    /**
     * Shows a pooled config if one is ready; otherwise it fetches a new one for place 12 and shows
     * it as soon as it arrives, subject to fetchAdIfAllowed's checks.
     */
    fun loadCacheOrPull(activity: Activity, callback: AdListener) {
        val adCache = AdCachePools.rewardConfigPool.pollCache()
        "${tag}_${12}".w { "loadCacheOrPull: adCache = $adCache" }
        if (adCache != null) {
            // The pooled path skips the enabled, finishing and splash checks.
            show(activity, adCache, createRewardCallback(activity, adCache.preAdConfig, callback))
        } else {
            val preAdConfig = PreAdConfig(12)
            fetchAdIfAllowed(activity, preAdConfig, createRewardCallback(activity, preAdConfig, callback))
        }
    }

    /**
     * Never fetches for immediate display: a miss reports loadFailed and starts refilling the pool
     * for later calls. When a gating check fails, nothing happens and the callback is not called.
     */
    fun loadCache(context: Context, callback: AdListener) {
        if (AccelerateHelper.isEnabled() && !(CommonUtil.isContextFinishing(context))
            && !SplashAdManager.isSplashSuppressed(context)) {
            val adCache = AdCachePools.rewardConfigPool.pollCache()
            "${tag}_${12}".w { "loadCache: adCache = $adCache" }
            if (adCache != null) {
                // Callers must pass an Activity here, since the cast is unchecked.
                show(
                    context as Activity,
                    adCache,
                    createRewardCallback(context, adCache.preAdConfig, callback)
                )
            } else {
                callback.onAdShowError(AdError.loadFailed())
                // The refill runs in the background, so this call's listener never receives the
                // prefetched ad.
                prefillCache(context)
            }
        }
    }

    /**
     * Returns early when acceleration is off, the context is finishing, splash is suppressed or
     * the app is unsupported.
     */
    fun prefillCache(context: Context) {
        "${tag}_${12}".w {}
        if (!AccelerateHelper.isEnabled() || CommonUtil.isContextFinishing(context)
            || SplashAdManager.isSplashSuppressed(context) || !AppSettings.isSupported()) {
            return
        }
        // getAndSet checks and claims the busy flag in one step, so a second caller leaves while a
        // fill is in progress.
        if (running.getAndSet(true)) return
        ConcurrentMapFactory.launch {
            val pool = AdCachePools.rewardConfigPool
            // availableCount drops expired entries first, so capacity 3 with one ready entry gives
            // two fetches, and a full pool gives none.
            val cacheCount = pool.availableCount
            "${tag}_${12}".w {
                "cache: cacheCount = $cacheCount"
            }
            // Fetch one ad at a time, waiting for each callback before starting the next
            repeat(cacheCount) {
                val variable = ConditionVariable()
                // Requests are built with setCache(true), and the callback stores the result in
                // the pool instead of showing it.
                ParallelAdManager.createForReward().fetchParallel(context as Activity, PreAdConfig(12).setCache(true)) { config ->
                    onCacheFetched(pool, variable, config)
                }
                // Blocks the background worker until onCacheFetched opens the variable; if the
                // fetch callback never fires, this repeat stalls and running stays set.
                variable.block()
            }
            // Cleared only after every fetch has called back, so the next prefillCache can start a
            // new round.
            running.set(false)
        }
    }

    /**
     * Runs once per fetch. A config without a cache object is dropped, but the variable is still
     * opened so the loop moves on.
     */
    private fun onCacheFetched(
        pool: AdCachePool<ActivityRewardedAd>,
        variable: ConditionVariable,
        config: AdConfig2
    ) {
        "${tag}_${config.currentShowPlaceId}".w {
            "cache: fetchParallel over parallelAdBean = ${config.adCacheObject}"
        }
        if (config.hasCacheObject()) {
            // The result of addCache, which says whether the config survived trimming to capacity,
            // is ignored here.
            pool.addCache(config)
        }
        variable.open()
    }
}
