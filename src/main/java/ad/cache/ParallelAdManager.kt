/*
 * Runs one ad request for a placement and reports a single result to a caller-supplied onNext
 * callback. fetchParallel builds one SDK-type AdConfig2 from AdManager settings, starts a
 * placement-wide timer and a 60-second fallback timer, then loads each SDK config through the
 * injected BaseAdManager. Load callbacks and both timers funnel into checkAdResult, which is
 * synchronized and guarded by mAllFinishFlag, so it decides only once: the first loaded config, or
 * the placeholder config when none loaded. tryConsumeKey lets each statistics key in
 * mOnceExecuteFlagList fire at most once per manager instance.
 */
package ad.cache

import android.app.Activity
import android.content.Context
import com.galtenor.kxqp.ads.bean.ParallelAdBean
import com.galtenor.kxqp.ads.parallel.AdSocketClientProxy
import com.galtenor.kxqp.ads.util.AdManager
import logging.BaseConfig
import common.ConcurrentMapFactory
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import app.ads.base.AdCacheObject
import app.ads.base.ContextAd
import app.ads.base.ActivityAd
import app.ads.base.AdSdkProvider
import app.ads.base.ActivityRewardedAd
import app.ads.base.BaseAdManager
import ad.AdConfig2
import ad.AdError
import ad.PreAdConfig
import adcallback.AdCallback
import adcallback.ShowCallback
import adcallback.SplashCallback
import adcallback.AdListener
import adcallback.AdLoadCallback
import adcallback.Dummy

/**
 * One instance serves one fetch: mAllFinishFlag and the consumed keys are never reset, so a second
 * fetchParallel call on the same instance cannot reach onNext again once the first has decided.
 */
class ParallelAdManager<A : AdCacheObject, S : ShowCallback>(
    private val standardParallel: BaseAdManager<A, S>
) {

    /**
     * Replaced in fetchParallel with a suffix from the place id, so debug lines from different
     * placements can be told apart.
     */
    private var tag = "AdManagerP"
    /**
     * Assigned only inside the coroutine started by fetchParallel; any timer or callback reading
     * it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var mCacheAdConfigList: CopyOnWriteArrayList<AdConfig2>

    /**
     * Set only inside the synchronized checkAdResult; once true, later load callbacks and timeouts
     * cannot call onNext again.
     */
    private var mAllFinishFlag = false //请求已经完成
    private var timeoutTask: Job? = null
    private var fallbackTask: Job? = null

    /**
     * Keys are removed as they fire, so each one's statistics block runs at most once per
     * instance; a key stays in the list if its place fails the AdPlaceFilter check.
     */
    private val mOnceExecuteFlagList: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList(
        listOf(
            8, // 请求开始
            9,
            10, // 所有请求失败
            23,  // 竞价成功
        )
    )
    /**
     * Used both as the only entry of mCacheAdConfigList and as the result handed to onNext when no
     * config loaded.
     */
    private lateinit var mFakeSdkAdConfig: AdConfig2

    fun fetchParallel(
        activity: Activity,
        preAdConfig: PreAdConfig,
        onNext: (AdConfig2) -> Unit,
    ) {
        tag = "AdManagerP_${preAdConfig.placeIdString}"
        // Everything after this runs asynchronously, so fetchParallel returns before any config or
        // timer exists.
        ConcurrentMapFactory.launch {
            val fakeSdkParallelAdBean = ParallelAdBean().apply {
                type = "sdk"
                platform = AdManager.getPlatform(activity, preAdConfig.placeId)
                adUnitId = AdManager.getAdUnitId(activity, preAdConfig.placeId)
                outTime = AdManager.getSplashOutTime(activity, preAdConfig.placeId)
            }
            // The start time is stamped before the config is built; every per-config deadline and
            // every event duration is measured from it.
            preAdConfig.setStartTime(System.currentTimeMillis())
            mFakeSdkAdConfig = AdConfig2(
                preAdConfig = preAdConfig,
                parallelAdBean = fakeSdkParallelAdBean,
            )

            // The list holds exactly one config here, the same object as mFakeSdkAdConfig.
            mCacheAdConfigList = CopyOnWriteArrayList(listOf(mFakeSdkAdConfig))
            //上报请求广告开始标识
            NewAdStatisticUtil.trackEvent(
                activity,
                mFakeSdkAdConfig.buildShowEvent(7).build()
            )
            // Timers start only after mCacheAdConfigList is assigned, so their callbacks always
            // find it initialized.
            startTimeout(activity, preAdConfig, onNext)
            val cacheAdConfigList = mCacheAdConfigList.filter {
                it.parallelAdBean.isSdkType()
            }
            loadSdkParallel(activity, cacheAdConfigList, onNext)
        }
    }

    private fun loadSdkParallel(
        activity: Activity,
        cacheAdConfigList: List<AdConfig2>,
        onNext: (AdConfig2) -> Unit,
    ) {
        BaseConfig.debug(tag) {
            "loadSdkParallel: cacheAdConfigList = $cacheAdConfigList"
        }
        // If every config is already loaded or finished, nothing is launched and the decision is
        // made at once.
        val isLoadFinished = cacheAdConfigList.all {
            it.stateHolder.isLoadedOrFinished
        }
        if (isLoadFinished) {
            checkAdResult(activity, onNext)
            return
        }
        //遍历请求广告
        cacheAdConfigList.map { config ->
            ConcurrentMapFactory.launch {
                // The trailing lambda is what loadSingle and the SDK callbacks call as their
                // onNext, so each config completion re-checks the overall result rather than
                // calling the caller directly.
                load(activity, config) {
                    checkAdResult(activity, onNext)
                }
            }
        }
    }

    private fun startTimeout(
        activity: Activity,
        preAdConfig: PreAdConfig,
        onNext: (AdConfig2) -> Unit
    ) {
        //获取配置设置的闪屏超时时间
        val splashOutTime = AdManager.getSplashOutTime(activity, preAdConfig.placeId)
        BaseConfig.debug(tag) {
            "startTimeout: fetchParallel start timeoutScheduled splashOutTime = $splashOutTime"
        }
        //启动子线程，等待规定时间后，开始校验请求结果,若出现部分子线程还未返回结果，则直接放弃
        timeoutTask = ConcurrentMapFactory.delaySchedule(splashOutTime) {
            //遍历所有平台的广告状态，直接设置成超时状态
            onFetchTimeout(activity, onNext)
        }

        // This second timer is never cancelled in this class; after 60 seconds it ends every
        // config, and the load callbacks then return early on isEnd.
        fallbackTask = ConcurrentMapFactory.delaySchedule(TimeUnit.SECONDS.toMillis(60)) {
            onFallbackTimeout()
        }
    }

    private fun onFetchTimeout(activity: Activity, onNext: (AdConfig2) -> Unit) {
        // Configs that already finished are presumably left alone by tryMarkTimeout; the following
        // check then sees every config as finished and decides.
        mCacheAdConfigList.forEach {
            it.stateHolder.tryMarkTimeout()
        }
        checkAdResult(activity, onNext)
    }

    private fun onFallbackTimeout() {
        mCacheAdConfigList.forEach {
            it.stateHolder.markEnded()
        }
    }

    /**
     * Load callbacks and timers can call this concurrently from different coroutines; the lock
     * together with mAllFinishFlag keeps the decision and the onNext call to one run.
     */
    @Synchronized
    private fun checkAdResult(
        context: Context,
        onNext: (AdConfig2) -> Unit,
    ) {
        BaseConfig.debug(tag) {
            "checkAdResult: mAllFinishFlag = $mAllFinishFlag"
        }
        if (mAllFinishFlag) {
            return
        }
        // While any config is still loading nothing happens; a later callback or timeout will call
        // again.
        val allFinished = allConfigsFinished()
        if (allFinished) {
            mAllFinishFlag = true
            //取消超时处理
            timeoutTask?.cancel()

            val runTimeBestAdConfig = getBestAdConfig(context)
            BaseConfig.debug(tag) {
                "checkAdResult: getBestAdConfig = $runTimeBestAdConfig"
            }
            // A config that loaded but has no cache object counts as a failure, so the caller
            // receives the placeholder config instead.
            if (runTimeBestAdConfig == null || !runTimeBestAdConfig.hasCacheObject()) {
                BaseConfig.log(tag, "checkAdResult: AD_ALL_FAILED")
                //全部失败时回调占位配置
                tryConsumeKey(mFakeSdkAdConfig, 10) {
                    showFakeSdkAd(context, it)
                }
                onNext(mFakeSdkAdConfig)
            } else {
                BaseConfig.log(tag, "checkAdResult: AD_BIDDING_SUCCESS")

                // Runs before the statistics event and before onNext, so the chosen bean is sent
                // even if the statistics or the caller's callback throws.
                AdSocketClientProxy.send(
                    runTimeBestAdConfig.showPlaceId, runTimeBestAdConfig.parallelAdBean
                )
                tryConsumeKey(runTimeBestAdConfig, 23) {
                    showSdkAd(context, runTimeBestAdConfig, it)
                }
                onNext(runTimeBestAdConfig)
            }
        }
    }

    /**
     * Reports a show event for the placeholder config, with its duration counted from the fetch
     * start.
     */
    private fun showFakeSdkAd(context: Context, event: Int) {
        NewAdStatisticUtil.trackEvent(
            context,
            mFakeSdkAdConfig.buildShowEvent(event)
                .setTimeFrom(mFakeSdkAdConfig.startTime)
                .build()
        )
    }

    /**
     * Reports a load event carrying the winning bean's price as its value.
     */
    private fun showSdkAd(context: Context, config: AdConfig2, event: Int) {
        NewAdStatisticUtil.trackEvent(
            context,
            config.buildLoadEvent(event)
                .setValue(config.parallelAdBean.getPrice())
                .setTimeFrom(config.startTime)
                .build()
        )

    }

    /**
     * Also true for an empty list.
     */
    private fun allConfigsFinished(): Boolean {
        return mCacheAdConfigList.all {
            it.stateHolder.isLoadedOrFinished
        }
    }

    @Synchronized
    private fun getBestAdConfig(context: Context): AdConfig2? {
        // No price comparison is made: list order decides, so with the single config built by
        // fetchParallel the result is that config or null.
        val runTimeBestAdConfig: AdConfig2? =
            mCacheAdConfigList.filter {
                //只筛筛选加载成功的广告
                it.stateHolder.isLoaded
            }.firstOrNull() //获取第一条加载成功的广告结果

        BaseConfig.debug(tag) {
            "getBestAdConfig: runTimeBestAdConfig = $runTimeBestAdConfig"
        }
        return runTimeBestAdConfig
    }

    private fun load(activity: Activity, adConfig: AdConfig2, onNext: (AdConfig2) -> Unit) {
        // Read only for logging; the actual guard is runIfNotLoading below.
        val adState = adConfig.state
        BaseConfig.debug(tag) {
            "load: adState = $adState"
        }
        adConfig.runIfNotLoading {
            loadSingle(adConfig, onNext, activity)
        }
    }

    /**
     * Arms a per-config timer from the time left in this config's own outTime budget, then starts
     * the SDK load.
     */
    private fun loadSingle(
        adConfig: AdConfig2,
        onNext: (AdConfig2) -> Unit,
        activity: Activity
    ) {
        val stateHolder = adConfig.stateHolder
        val parallelAdBean = adConfig.parallelAdBean
                    // Example: outTime 3000 ms with 1200 ms elapsed since the start time gives an
                    // 1800 ms timer; with 3500 ms elapsed the result is -500 and the config is
                    // timed out at once.
                    val splashOutTime =
                        parallelAdBean.outTime - (System.currentTimeMillis() - adConfig.startTime)
                    BaseConfig.debug(tag) {
                        "load: single platform start timeoutScheduled parallelAdBean = $parallelAdBean splashOutTime = $splashOutTime"
                    }
                    //如果已经超出时间范围，则直接返回，避免丢入timeoutScheduled
                    if (splashOutTime <= 0) {
                        // Passing onNext here lets checkAdResult count this config as finished
                        // without waiting for the placement-wide timer.
                        stateHolder.tryMarkTimeout()
                        onNext(adConfig)
                        return
                    }
                    // This job is passed into the SDK callbacks so that a load result arriving
                    // first cancels it.
                    val timeoutTask = ConcurrentMapFactory.delaySchedule(
                        splashOutTime
                    ) {
                        BaseConfig.debug(tag) {
                            "load: single platform timeout: parallelAdBean = $parallelAdBean"
                        }
                        stateHolder.tryMarkTimeout()
                        onNext(adConfig)
                    }

        BaseConfig.debug(tag) { "load: after delaySchedule adState = ${adConfig.state}" }
        // The loading state is checked again after the timer is armed, right before handing the
        // config to the SDK manager.
        adConfig.runIfNotLoading {
            loadSingleDelayed(activity, adConfig, parallelAdBean, stateHolder, timeoutTask, onNext)
        }
    }

    private fun loadSingleDelayed(
        activity: Activity,
        adConfig: AdConfig2,
        parallelAdBean: ParallelAdBean,
        stateHolder: AdConfig2.LoadStateHolder,
        timeoutTask: Job,
        onNext: (AdConfig2) -> Unit
    ) {
        // The injected BaseAdManager performs the SDK request; results come back only through the
        // three callbacks below.
        standardParallel.loadAd(
            activity = activity,
            adConfig = adConfig,
            callback = object : AdLoadCallback {
                override fun onAdFailedToLoad(adError: AdError) {
                    val adState = adConfig.state
                    BaseConfig.debug(tag) {
                        "load: onAdFailedToLoad: adState = $adState parallelAdBean = $parallelAdBean adError = $adError"
                    }
                    // After the 60-second fallback has ended the config, late SDK results are
                    // dropped.
                    if (stateHolder.isEnd) {
                        return
                    }
                    // 取消单平台超时任务
                    timeoutTask.cancel()
                    // Still loading means no timeout has fired yet, so this failure is what
                    // completes the config and must notify onNext.
                    val loading = stateHolder.isLoading
                    if (loading) {
                        stateHolder.markLoadFailed()
                        onNext(adConfig)
                        if (adConfig.isPreloadEnabled) {
                            NewAdStatisticUtil.trackEvent(
                                activity,
                                adConfig.buildLoadEvent(22)
                                    .setTimeFrom(adConfig.startTime)
                                    .build()
                            )
                        }
                    } else {
                        // The timeout already completed this config and called onNext, so this
                        // late failure is only recorded and reported as its own event.
                        stateHolder.markTimeoutLoadFailed()
                        if (adConfig.isPreloadEnabled) {
                            NewAdStatisticUtil.trackEvent(
                                activity,
                                adConfig.buildLoadEvent(16)
                                    .setTimeFrom(adConfig.startTime)
                                    .build()
                            )
                        }
                    }
                }

                override fun onAdLoaded(ad: AdCacheObject) {
                    if (stateHolder.isEnd) {
                        return
                    }
                    timeoutTask.cancel()
                    // A load in time is passed to onNext; one after its timeout is only kept, as
                    // the timeout already reported this config.
                    val loading = !stateHolder.isLoadedOrFinished
                    // markLoaded is evaluated first, so the ad is stored even when a timeout came
                    // earlier; onNext follows only when both conditions hold.
                    if (stateHolder.markLoaded(ad) && loading) {
                        onNext(adConfig)
                    }
                }

                override fun onAdStartLoad() {
                    val adState = adConfig.state
                    BaseConfig.debug(tag) {
                        "load: onAdStartLoad: adState = $adState parallelAdBean = $parallelAdBean]"
                    }
                    if (stateHolder.isEnd) {
                        return
                    }
                    // Called before the key is consumed, so the config counts as loading before
                    // the start event is reported.
                    stateHolder.tryStartLoading()
                    // Only the first config to start loading reports this start event, because the
                    // key is removed on first use.
                    tryConsumeKey(adConfig, 8) {
                        showAdWithKey(activity, adConfig, it)
                    }
                    if (adConfig.isPreloadEnabled) {
                        NewAdStatisticUtil.trackEvent(
                            activity,
                            adConfig.buildLoadEvent(20)
                                .build()
                        )
                    }
                }

            })
    }

    /**
     * Reports a load event for the given key with no price or duration attached.
     */
    private fun showAdWithKey(activity: Activity, config: AdConfig2, key: Int) {
        NewAdStatisticUtil.trackEvent(
            activity,
            config.buildLoadEvent(key)
                .build()
        )
    }

    @Synchronized
    fun tryConsumeKey(config: AdConfig2, key: Int, block: (Int) -> Unit) {
        // Returns without removing the key, so a config for a non-target place neither reports the
        // event nor uses it up.
        if (!AdPlaceFilter.isTargetPlace(config.showPlaceId)) {
            return
        }
        // CopyOnWriteArrayList.remove(Object) returns true only for the call that actually removed
        // the key; the Int is boxed, so this is the object overload, not removal by index.
        if (mOnceExecuteFlagList.remove(key)) {
            block(key)
        }
    }


    /**
     * Each factory binds the manager to one concrete BaseAdManager, fixing the cache object and
     * callback types for that ad format.
     */
    companion object {
        fun createForBanner(): ParallelAdManager<ContextAd, Dummy> {
            return ParallelAdManager(BannerAdManager)
        }

        fun createForSplash(): ParallelAdManager<ActivityAd, SplashCallback> {
            return ParallelAdManager(SplashAdManager)
        }

        fun createForPlace(placeId: Int): ParallelAdManager<AdSdkProvider, AdCallback> {
            // Place id 5 selects NativeBannerAdManager; every other id falls through to
            // NativeIconAdManager.
            return if (placeId == 5) {
                ParallelAdManager(NativeBannerAdManager)
            } else {
                ParallelAdManager(NativeIconAdManager)
            }
        }

        fun createForReward(): ParallelAdManager<ActivityRewardedAd, AdListener> {
            return ParallelAdManager(RewardAdManager)
        }
    }
}
