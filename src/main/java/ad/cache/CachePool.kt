package ad.cache

import ad.AdConfig2

/**
 * CachePool：查询与取出缓存的广告。
 * */
object CachePool {

    /** 是否有缓存广告 */
    fun hasCachedAd(): Boolean {
        val pool = AdCachePools.largeCallbackPool
        // Any ready entry counts; availableCount drops expired entries before counting.
        return pool.availableCount < pool.capacity
    }

    /** 取出缓存，可能为 null */
    fun getCachedAd(placeId: Int): AdConfig2? {
        // Polling removes the entry from the pool and yields null when nothing is cached.
        return AdCachePools.largeCallbackPool.pollCache()
    }
}
