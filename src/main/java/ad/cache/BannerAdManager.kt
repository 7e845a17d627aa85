/*
 * Loads, caches and shows banner ads on top of BaseAdManager. loadSdk asks the platform factory
 * for a banner loader, and showSdk displays the ContextAd stored on the config; the API paths only
 * report an unsupported format. preloadInBackground fills AdCachePools.beanPool in a coroutine,
 * one parallel fetch at a time, guarded by the shared running flag. loadFromCache and
 * loadCacheOrPull take a cached config when one exists. On a miss, the former reports a load
 * failure and starts a preload, while the latter fetches and shows directly. Show errors routed
 * through BannerCallback start another background preload.
 */
package ad.cache

import android.app.Activity
import android.content.Context
import android.os.ConditionVariable
import android.view.ViewGroup
import ad.AdConfig2
import ad.AdError
import ad.PreAdConfig
import app.ads.base.ContextAd
import app.ads.base.BaseAdManager
import adcallback.AdLoadCallback
import adcallback.Dummy
import app.context.AppSettings
import app.launcher.StartAppConfigManager
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.CommonUtil
import common.ConcurrentMapFactory

/**
 * BannerAdManager：Banner 广告预加载 / 缓存 / 展示的组装入口。
 * 预加载在协程中进行，加载标记防止重复预加载。
 * */
object BannerAdManager :
    BaseAdManager<ContextAd, Dummy>() {
    private const val TAG = "AdManagerOfBanner"

    override val tag: String get() = TAG

    override fun loadSdk(
        activity: Activity,
        adConfig: AdConfig2,
        callback: AdLoadCallback
    ) {
        // A null factory also ends in the unsupported-format failure below, so load runs only when
        // the platform yields a banner loader.
        val factory = AdSourceFactory.createAdSource(adConfig.platformId)
        // A platform without banners reports an unsupported format.
        val ad = factory?.getBannerAd()
        if (ad == null) {
            callback.onAdFailedToLoad(AdError.unsupportedFormat())
        } else {
            ad.load(activity, adConfig.adUnitId, callback)
        }
    }

    override fun showSdk(
        activity: Activity,
        adConfig: AdConfig2,
        callback: Dummy
    ) {
        val containerView = adConfig.detachContainerView()
        // The cast assumes the config came from a load that stored a ContextAd as its cache
        // object.
        val adLoader = adConfig.getCacheObjectAs<ContextAd>() as ContextAd
        adLoader.show(
            activity,
            containerView,
            ShowSdkCallback(
                adConfig,
                callback,
                activity,
                containerView
            )
        )
    }

    /**
     * Banners have no API path: loading always fails and showing always reports an error.
     */
    override fun loadApi(
        activity: Activity,
        adConfig: AdConfig2,
        callback: AdLoadCallback
    ) {
        callback.onAdFailedToLoad(AdError.unsupportedFormat())
    }

    override fun showApi(
        activity: Activity,
        adConfig: AdConfig2,
        callback: Dummy
    ) {
        callback.onAdShowError(AdError.unsupportedFormat())
    }

    /**
     * Gates run in order: acceleration enabled, context alive, splash not suppressed, settings
     * supported. running.getAndSet(true) then lets only one preload loop run, and a second call
     * while it runs returns at once.
     */
    fun preloadInBackground(context: Context, placeId: Int) {
        if (!AccelerateHelper.instance.isEnabled()) return
        if (CommonUtil.isContextFinished(context)) return
        if (SplashAdManager.isSplashSuppressed(context)) return
        if (!AppSettings.isSupported()) return
        if (running.getAndSet(true)) return
        ConcurrentMapFactory.launch {
            val pool = AdCachePools.beanPool
            // The count is read once before the loop, so a value of 3 means exactly three
            // sequential fetches, however the pool changes meanwhile.
            val cacheCount = pool.availableCount
            var i = 0
            while (i < cacheCount) {
                // A fresh ConditionVariable per round is opened by onNext, and block() below waits
                // for it, so fetches never overlap. The context must be an Activity for the cast
                // in the call.
                val conditionVariable = ConditionVariable()
                val parallelFetcher = ParallelAdManager.createForBanner()
                parallelFetcher.fetchParallel(
                    activity = context as Activity,
                    preAdConfig = PreAdConfig(placeId).setCache(true),
                    onNext = { adConfig  ->
                        val hasCache = adConfig.hasCacheObject()
                        if (hasCache) {
                            // Only results carrying a cache object enter the pool; a result
                            // without one still opens the variable so the loop advances.
                            pool.addCache(adConfig)
                        }
                        conditionVariable.open()
                    }
                )
                conditionVariable.block()
                i += 1
            }
            // Clearing the flag only after all rounds lets the next preload start.
            running.set(false)
        }
    }

    /**
     * The no-op default callback is used.
     */
    fun showBanner(context: Context, placeId: Int, containerView: ViewGroup) {
        loadFromCache(context, placeId, containerView)
    }

    /**
     * On a cache hit, the callback is wrapped in a BannerCallback built from the cached entry's
     * PreAdConfig, so a later show error preloads for that entry's placeId. On a miss, the caller
     * gets loadFailed and a preload starts for the given placeId.
     */
    fun loadFromCache(
        context: Context,
        placeId: Int,
        containerView: ViewGroup,
        callback: Dummy = object : Dummy {}
    ) {
        val acce = AccelerateHelper.instance
        if (!acce.isEnabled()) return
        val utils = CommonUtil
        if (utils.isContextFinished(context)) return
        val splash = SplashAdManager
        if (splash.isSplashSuppressed(context)) return
        val adCache = AdCachePools.beanPool.pollCache()
        val message = "loadCache: adCache = $adCache"
        if (adCache != null) {
            val bannerCallback = BannerCallback(
                adCache.preAdConfig,
                callback,
                context
            )
            show(context as Activity, adCache.setContainerView(containerView), bannerCallback)
        } else {
            callback.onAdShowError(AdError.loadFailed())
            preloadInBackground(context, placeId)
        }
    }

    /**
     * Unlike loadFromCache, this method does not check acceleration itself; only the miss path
     * does, inside loadAndShow. It proceeds only when StartApp is supported or limited. The
     * callback may be null.
     */
    fun loadCacheOrPull(
        context: Context,
        placeId: Int,
        containerView: ViewGroup,
        callback: Dummy?
    ) {
        if (CommonUtil.isContextFinished(context)) return
        val splash = SplashAdManager
        if (splash.isSplashSuppressed(context)) return
        if (!StartAppConfigManager.isStartAppSupported(context) &&
            !StartAppConfigManager.isStartAppLimited(context)) return
        val pool = AdCachePools.beanPool
        val adCache = pool.pollCache()
        val message = "loadCacheOrPull: adCache = $adCache"
        if (adCache != null) {
            val bannerCallback = BannerCallback(
                adCache.preAdConfig,
                callback,
                context
            )
            show(context as Activity, adCache.setContainerView(containerView), bannerCallback)
        } else {
            val pre = PreAdConfig(placeId)
            val bannerCallback = BannerCallback(
                pre,
                callback,
                context
            )
            loadAndShow(context, pre, containerView, bannerCallback)
        }
    }

    /**
     * Repeats the three gates, then shows every config delivered by onNext into the same container
     * with the same callback.
     */
    private fun loadAndShow(
        context: Context,
        preAdConfig: PreAdConfig,
        containerView: ViewGroup,
        callback: Dummy
    ) {
        val acce = AccelerateHelper.instance
        if (!acce.isEnabled()) return
        val utils = CommonUtil
        if (utils.isContextFinished(context)) return
        val splash = SplashAdManager
        if (splash.isSplashSuppressed(context)) return
        val parallelFetcher = ParallelAdManager.createForBanner()
        parallelFetcher.fetchParallel(
            activity = context as Activity,
            preAdConfig = preAdConfig,
            onNext = { adConfig ->
                show(
                    context as Activity,
                    adConfig.setContainerView(containerView),
                    callback
                )
            }
        )
    }

    /**
     * Shown and click events are forwarded to the optional callback. A show error is forwarded as
     * well, and a preload then starts for the config's placeId.
     */
    private class BannerCallback(
        private val preAdConfig: PreAdConfig,
        private val callback: Dummy?,
        private val context: Context
    ) : Dummy {

        override fun onAdShown() {
            callback?.onAdShown()
        }

        override fun onAdClicked() {
            callback?.onAdClicked()
        }

        override fun onAdShowError(adError: AdError) {
            val message = "bannerCallback: onAdShowError: adError = $adError"
            if (callback != null) {
                callback.onAdShowError(adError)
            }
            preloadInBackground(context, preAdConfig.placeId)
        }
    }

    /**
     * Delegation via `by` forwards every event to callback; only onAdShowError is overridden, and
     * it also just forwards.
     */
    private class ShowSdkCallback(
        private val config: AdConfig2,
        private val callback: Dummy,
        private val activity: Activity,
        private val group: ViewGroup?
    ) : Dummy by callback {

        override fun onAdShowError(adError: AdError) {
            val message = "showSdk: onAdShowError: adError = $adError"
            callback.onAdShowError(adError)
        }
    }
}
