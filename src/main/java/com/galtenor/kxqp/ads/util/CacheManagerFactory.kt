package com.galtenor.kxqp.ads.util

import app.ads.base.ContextAd as BannerAdCache
import app.ads.base.ActivityAd as InterstitialAd
import app.ads.base.ActivityRewardedAd as RewardedAd
import app.ads.base.AdSdkProvider as NativeAd
import ad.cache.AdCachePool as CacheManager

/**
 * One cache manager per ad type for interstitial and banner; app-open, native and reward each
 * share a single lazily created manager.
 */
object CacheManagerFactory {

    private val interstitialCacheManagerInstanceMap = HashMap<Int, CacheManager<InterstitialAd>>()
    private val interstitialCacheManagerInstanceLock = Object()
    /**
     * Takes both the object monitor and the map lock; the inner lock alone is enough to guard the
     * map.
     */
    @Synchronized
    fun getInterstitialCacheManager(type: Int): CacheManager<InterstitialAd> {
        return getInterstitialCacheManagerImpl(type)
    }

    private fun  getInterstitialCacheManagerImpl(type: Int): CacheManager<InterstitialAd> {
        return synchronized(interstitialCacheManagerInstanceLock) {
            // Get-or-create under the lock, so concurrent callers with the same type share one
            // manager.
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

    class InterstitialCacheManager : CacheManager<InterstitialAd>() {
        /**
         * Holds at most 2 interstitials per type.
         */
        private val maxSize = 2
        override val capacity: Int
            get() = maxSize
    }

    private val bannerCacheManagerInstanceMap = HashMap<Int, CacheManager<BannerAdCache>>()
    private val bannerCacheManagerInstanceLock = Object()
    @Synchronized
    fun getBannerCacheManager(type: Int): CacheManager<BannerAdCache> {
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
     * Keeps the base CacheManager's default size limit.
     */
    class BannerCacheManager : CacheManager<BannerAdCache>()



    private val appOpenCacheManager by lazy {
        AppOpenCacheManager()
    }
    class AppOpenCacheManager : CacheManager<InterstitialAd>() {
        /**
         * App-open ads are cached as InterstitialAd, also capped at 2.
         */
        private val maxSize = 2
        override val capacity: Int
            get() = maxSize
    }

    fun getAppOpenCacheManager(): CacheManager<InterstitialAd> {
        return appOpenCacheManager
    }

    private val nativeCacheManager by lazy {
        NativeCacheManager()
    }
    class NativeCacheManager : CacheManager<NativeAd>()

    fun getNativeCacheManager(): CacheManager<NativeAd> {
        return nativeCacheManager
    }

    private val rewardCacheManager by lazy {
        RewardCacheManager()
    }

    fun getRewardCacheManager(): CacheManager<RewardedAd> {
        return rewardCacheManager
    }

    class RewardCacheManager : CacheManager<RewardedAd>()
}
