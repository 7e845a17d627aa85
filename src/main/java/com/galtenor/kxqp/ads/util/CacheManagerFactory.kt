/*
 * CacheManagerFactory hands out AdCachePool instances per ad format. Interstitial and banner pools
 * live in maps keyed by integer type: the first request for a type creates its pool, and later
 * requests reuse it, so each type caches separately. App-open, native and reward each have one
 * lazily created pool that all callers share. Interstitial and app-open pools override capacity to
 * 2, while banner, native and reward keep the base pool's default.
 */
package com.galtenor.kxqp.ads.util

import app.ads.base.ContextAd
import app.ads.base.ActivityAd
import app.ads.base.ActivityRewardedAd
import app.ads.base.AdSdkProvider
import ad.cache.AdCachePool

object CacheManagerFactory {

    private val interstitialCacheManagerInstanceMap = HashMap<Int, AdCachePool<ActivityAd>>()
    private val interstitialCacheManagerInstanceLock = Object()
    /**
     * The method holds the object's monitor and then also takes
     * interstitialCacheManagerInstanceLock inside the impl, so both locks are held during lookup.
     */
    @Synchronized
    fun getInterstitialCacheManager(type: Int): AdCachePool<ActivityAd> {
        return getInterstitialCacheManagerImpl(type)
    }

    /**
     * Lookup and insert happen under one lock because HashMap is not thread-safe. This way two
     * threads asking for type 5 at once get the same pool, not two.
     */
    private fun  getInterstitialCacheManagerImpl(type: Int): AdCachePool<ActivityAd> {
        return synchronized(interstitialCacheManagerInstanceLock) {
            val find = interstitialCacheManagerInstanceMap[type]
            if (find != null) {
                find
            } else {
                val manager = InterstitialCacheManager()
                interstitialCacheManagerInstanceMap[type] = manager
                manager
            }
        }
    }

    class InterstitialCacheManager : AdCachePool<ActivityAd>() {
        /**
         * For example, type 3 and type 7 each get their own pool, and each holds at most 2
         * interstitials.
         */
        private val maxSize = 2
        override val capacity: Int
            get() = maxSize
    }

    private val bannerCacheManagerInstanceMap = HashMap<Int, AdCachePool<ContextAd>>()
    private val bannerCacheManagerInstanceLock = Object()
    /**
     * The banner getter uses the same check-then-create pattern inline, under its own lock.
     */
    @Synchronized
    fun getBannerCacheManager(type: Int): AdCachePool<ContextAd> {
        return synchronized(bannerCacheManagerInstanceLock) {
            val find = bannerCacheManagerInstanceMap[type]
            if (find != null) {
                find
            } else {
                val manager = BannerCacheManager()
                bannerCacheManagerInstanceMap[type] = manager
                manager
            }
        }
    }

    /**
     * Keeps the base AdCachePool's default size limit.
     */
    class BannerCacheManager : AdCachePool<ContextAd>()



    /**
     * by lazy is synchronized by default, so this pool is built once, on the first
     * getAppOpenCacheManager call.
     */
    private val appOpenCacheManager by lazy {
        AppOpenCacheManager()
    }
    class AppOpenCacheManager : AdCachePool<ActivityAd>() {
        /**
         * App-open ads are cached as ActivityAd, also capped at 2.
         */
        private val maxSize = 2
        override val capacity: Int
            get() = maxSize
    }

    fun getAppOpenCacheManager(): AdCachePool<ActivityAd> {
        return appOpenCacheManager
    }

    /**
     * The native pool is created on the first getNativeCacheManager call and shared by all ad
     * types.
     */
    private val nativeCacheManager by lazy {
        NativeCacheManager()
    }
    class NativeCacheManager : AdCachePool<AdSdkProvider>()

    fun getNativeCacheManager(): AdCachePool<AdSdkProvider> {
        return nativeCacheManager
    }

    /**
     * The reward pool is likewise a single lazy instance shared by every caller.
     */
    private val rewardCacheManager by lazy {
        RewardCacheManager()
    }

    fun getRewardCacheManager(): AdCachePool<ActivityRewardedAd> {
        return rewardCacheManager
    }

    class RewardCacheManager : AdCachePool<ActivityRewardedAd>()
}
