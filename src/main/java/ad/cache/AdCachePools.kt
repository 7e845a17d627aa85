/*
 * Holds one cache pool per ad kind, each created lazily on first access and then shared by all
 * callers. The large callback pool keeps up to eight configs, while the reward config, bean and
 * callback pools keep three, whether set explicitly or inherited from AdCachePool. Callers reach
 * the pools only through these typed properties; the subclasses exist just to set capacity.
 */
package ad.cache

import app.ads.base.ContextAd
import app.ads.base.ActivityAd
import app.ads.base.ActivityRewardedAd

/**
 * 广告缓存池统一管理
 */
object AdCachePools {

    // 激励视频配置缓存池
    val rewardConfigPool: AdCachePool<ActivityRewardedAd> by lazy { createRewardConfigPool() }

    // 基础广告类型缓存池
    val beanPool: AdCachePool<ContextAd> by lazy { createBeanPool() }

    // 大容量回调缓存池
    val largeCallbackPool: AdCachePool<ActivityAd> by lazy { createLargeCallbackPool() }

    // 普通回调缓存池
    val callbackPool: AdCachePool<ActivityAd> by lazy { createCallbackPool() }

    private fun createRewardConfigPool(): RewardConfigCachePool {
        return RewardConfigCachePool()
    }

    private fun createBeanPool(): BeanCachePool {
        return BeanCachePool()
    }

    private fun createLargeCallbackPool(): LargeCallbackCachePool {
        return LargeCallbackCachePool()
    }

    private fun createCallbackPool(): CallbackCachePool {
        return CallbackCachePool()
    }

    class RewardConfigCachePool : AdCachePool<ActivityRewardedAd>() {
        override val capacity: Int = 3
    }

    class BeanCachePool : AdCachePool<ContextAd>()

    /**
     * Raising capacity here changes how many configs addCache retains before trimming.
     */
    class LargeCallbackCachePool : AdCachePool<ActivityAd>() {
        override val capacity: Int = 8
    }

    class CallbackCachePool : AdCachePool<ActivityAd>()
}
