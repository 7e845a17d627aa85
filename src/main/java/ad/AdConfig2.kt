/*
 * Holds one candidate ad source for a place, merging the place settings of PreAdConfig with the
 * platform settings of ParallelAdBean. Loading moves through LoadStateHolder, whose methods change
 * the state under one lock and only from allowed states. markLoaded is the only path that stores
 * the ad object. Readiness to show needs a loaded state, a recent load start and an available
 * cache object. Configs order by state priority, then by price, and build statistic events from
 * their fields.
 */
package ad

import android.view.ViewGroup
import ad.cache.AdLoadState
import ad.cache.AdPositionResolver
import app.ads.base.AdCacheObject
import com.galtenor.kxqp.ads.bean.ParallelAdBean
import com.galtenor.kxqp.util.TimeConfig
import ext.isTrue
import ext.orDefault
import kotlin.math.abs

class AdConfig2(
    val preAdConfig: PreAdConfig,
    val parallelAdBean: ParallelAdBean
) : Comparable<AdConfig2> {
    val loadPlaceId = preAdConfig.placeId   //加载广告的代码位所属代码位
    private val launchMode = preAdConfig.launchMode
    val startTime = preAdConfig.startTime
    private val apiBean = parallelAdBean.getApiBean()
    private val tag = parallelAdBean.tag
    private val uvTag = parallelAdBean.uvTag
    val platformId = parallelAdBean.platform
    /**
     * Resolved locally from the platform and the load place, and used only when the bean carries
     * no unit id.
     */
    private val localAdUnitId = AdPositionResolver.getPlacementId(this.platformId, preAdConfig.placeId)
    private val configAdUnitId = parallelAdBean.adUnitId
    /**
     * A non-null id from the bean wins, even an empty one; buildLoadEvent then reports an empty id
     * as null.
     */
    val adUnitId = configAdUnitId ?: localAdUnitId

    var showPlaceId = preAdConfig.placeId     //显示广告的代码位所属代码位
        private set

    private var subPlatform: String? = null

    val configPrice : Double
        get() {
            // With the bean enabled and cache set to true, a positive priority of the loaded cache
            // object is the price, otherwise the bean's own price; e.g. a priority of 0.0 falls
            // back to the bean price.
            return if (parallelAdBean.isEnabled() && cache.isTrue()) {
                (cachePrice.takeIf { it > 0 }.orDefault(parallelAdBean.getPrice())).toDouble()
            } else {
                parallelAdBean.getPrice()
            }
        }

    private var position: Int? = null

    private var cache: Boolean? = preAdConfig.cache

    private var containerView: ViewGroup? = null

    var adCacheObject: AdCacheObject? = null
        private set

    val state: AdLoadState
        get() {
            return this.stateHolder.state
        }

    val stateHolder = LoadStateHolder()

    /**
     * Load state machine: NORMAL goes to LOADING; NORMAL or LOADING goes to TIMEOUT or LOADED;
     * LOADING alone goes to LOAD_FAILED; TIMEOUT goes to TIMEOUT_LOADED or TIMEOUT_LOAD_FAILED;
     * NORMAL, LOADING or TIMEOUT goes to END. A change that is not allowed returns false and
     * leaves the state as is.
     */
    inner class LoadStateHolder {
        // Volatile so the outer state property can read it without taking the lock.
        @Volatile
        var state = AdLoadState.NORMAL
            private set
        // Set only when loading starts, so it stays 0 for a config that never entered LOADING, and
        // isCacheValid then measures from 0.
        var loadStartTime: Long = 0L
            private set
        // The private checks lock again from inside the public methods, which works because JVM
        // monitors are reentrant.
        private val lock = Any()

        val isLoaded: Boolean
            get() = synchronized(lock) {
                state in listOf(AdLoadState.LOADED, AdLoadState.TIMEOUT_LOADED)
            }

        val isLoading: Boolean
            get() = synchronized(lock) {
                state == AdLoadState.LOADING
            }

        /**
         * 仅正常状态改为加载中
         */
        fun tryStartLoading(): Boolean = synchronized(lock) {
            if (state == AdLoadState.NORMAL) {
                state = AdLoadState.LOADING
                loadStartTime = System.currentTimeMillis()
                true
            } else {
                false
            }
        }

        /**
         * 正常或加载中状态改为超时
         */
        fun tryMarkTimeout(): Boolean = synchronized(lock) {
            if (state == AdLoadState.NORMAL || state == AdLoadState.LOADING) {
                state = AdLoadState.TIMEOUT
                true
            } else {
                false
            }
        }

        /**
         * Keeps the loaded ad: a load in time becomes LOADED, one after its timeout TIMEOUT_LOADED;
         * an ended config keeps its state.
         */
        fun markLoaded(ad: AdCacheObject): Boolean = synchronized(lock) {
            val next = when (state) {
                AdLoadState.NORMAL, AdLoadState.LOADING -> AdLoadState.LOADED
                AdLoadState.TIMEOUT -> AdLoadState.TIMEOUT_LOADED
                else -> return false
            }
            adCacheObject = ad
            state = next
            true
        }

        fun markTimeoutLoadFailed(): Boolean = synchronized(lock) {
            if (isTimeoutState) {
                state = AdLoadState.TIMEOUT_LOAD_FAILED
                true
            } else {
                false
            }
        }

        // Only LOADING can become LOAD_FAILED; a failure after a timeout has to go through
        // markTimeoutLoadFailed.
        fun markLoadFailed(): Boolean = synchronized(lock) {
            if (isLoading) {
                state = AdLoadState.LOAD_FAILED
                true
            } else {
                false
            }
        }

        // Ends a config that has no result yet; a config that is already loaded or failed keeps
        // its state.
        fun markEnded(): Boolean = synchronized(lock) {
            if (isLoadableState) {
                state = AdLoadState.END
                true
            } else {
                false
            }
        }

        private val isTimeoutState: Boolean
            get() = synchronized(lock) {
                state == AdLoadState.TIMEOUT
            }

        private val isLoadableState: Boolean
            get() = synchronized(lock) {
                state in listOf(
                    AdLoadState.NORMAL,
                    AdLoadState.LOADING,
                    AdLoadState.TIMEOUT
                )
            }

        // Lists the result states plus TIMEOUT; NORMAL and LOADING are not in it.
        val isLoadedOrFinished: Boolean
            get() = synchronized(lock) {
                state in listOf(
                    AdLoadState.LOADED, AdLoadState.LOAD_FAILED,
                    AdLoadState.TIMEOUT_LOADED,
                    AdLoadState.TIMEOUT_LOAD_FAILED,
                    AdLoadState.END,
                    AdLoadState.TIMEOUT
                )
            }
        /**
         * 是否为完结态
         */
        val isEnd: Boolean
            get() = synchronized(lock) {
                state == AdLoadState.END
            }
    }

    val isPreloadEnabled: Boolean get() = parallelAdBean.isSdkType()

    /**
     * The block runs while the state is NORMAL or LOADING, and does not run after a timeout or any
     * result.
     */
    fun runIfNotLoading(block: () -> Unit) {
        if (!stateHolder.isLoadedOrFinished) {
            block.invoke()
        }
    }

    fun setPosition(position: Int): AdConfig2 {
        this.position = position
        return this
    }

    fun setContainerView(containerView: ViewGroup?): AdConfig2 {
        this.containerView = containerView
        return this
    }

    /**
     * Changes the place reported as placeId in events, while loadPlaceId keeps the place the ad
     * was loaded for.
     */
    fun setShowPlaceId(showPlaceId: Int): AdConfig2 {
        this.showPlaceId = showPlaceId
        return this
    }

    val currentShowPlaceId: Int get() = showPlaceId

    /**
     * Load events carry the full set of source fields; show events carry only the place, cache,
     * tags and launch mode.
     */
    fun buildLoadEvent(eventId: Int): AdStatisticBean.Builder {
        return AdStatisticBean.Builder(eventId)
            .setPlaceId(showPlaceId)
            .setCache(cache)
            .setPlatform(platformId)
            .setSubPlatform(subPlatform)
            .setAdUnitId(adUnitId.takeIf { it != "" })
            .setTag(tag)
            .setUvTag(uvTag)
            .setLaunchMode(launchMode)
            .setLoadPlaceId(loadPlaceId)
            .setCacheCheckPosition(position)
    }

    fun buildShowEvent(eventId: Int): AdStatisticBean.Builder {
        return AdStatisticBean.Builder(eventId)
            .setPlaceId(showPlaceId)
            .setCache(cache)
            .setTag(tag)
            .setUvTag(uvTag)
            .setLaunchMode(launchMode)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCacheObjectAs(): T? {
        return adCacheObject as T?
    }

    private val cachePrice : Double
        get() {
            return adCacheObject?.priority ?: 0.0
        }

    private val isCacheReady : Boolean
        get() {
            return adCacheObject?.isAvailable ?: false
        }

    private fun isCacheValid(): Boolean {
        // The cache is valid while the time since loading started is within TimeConfig.cacheTtl,
        // in either direction; e.g. start 1000, now 4000 and a TTL of 5000 give 3000, so it is
        // valid.
        return abs(System.currentTimeMillis() - stateHolder.loadStartTime) <= TimeConfig.cacheTtl
    }

    /**
     * All three must hold: loaded (in time or after a timeout), a fresh load start and an
     * available cache object.
     */
    val isReadyToShow: Boolean
        get() = stateHolder.isLoaded &&
                isCacheValid() &&
                isCacheReady

    val isBiddingEnabled: Boolean
        get() = parallelAdBean.isApiType()


    fun detachContainerView(): ViewGroup? = containerView.also { containerView = null }

    fun hasCacheObject(): Boolean {
        return try {
            adCacheObject != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Two loaded configs, or two in the same state, compare by configPrice, so an ascending sort
     * puts the cheaper one first; otherwise the difference of their state priorities decides. E.g.
     * two LOADED configs priced 1.5 and 2.0 give a negative result.
     */
    override fun compareTo(other: AdConfig2): Int {
        if (this.stateHolder.isLoaded && other.stateHolder.isLoaded) {
            return configPrice.compareTo(other.configPrice)
        } else if (this.state == other.state) {
            return configPrice.compareTo(other.configPrice)
        } else {
            return this.state.priority - other.state.priority
        }
    }

    override fun toString(): String {
        return "AdConfig(loadPlaceId=$loadPlaceId, showPlaceId=$showPlaceId, " +
                "configPrice=${configPrice}, launchMode=$launchMode, cache=$cache, " +
                "subPlatform=$subPlatform, localAdUnitId='$localAdUnitId', " +
                "parallelAdBean=$parallelAdBean, adCacheObject=$adCacheObject, " +
                "adState=$state)"
    }


}
