/*
 * Decides whether a splash ad may appear for a place, runs the show-or-fallback sequence for it,
 * and keeps two preload pools filled. isSplashTimeFor checks the new-user gate, the tunnel gate,
 * the failure count, the cooldown and the interval, using counters and timestamps in
 * AdSwitchPrefs.timePrefs. showApi and showSdk add a timeout and raise that failure counter on
 * errors, which feeds the next check. A display request tries CachePool first, then a parallel
 * fetch, then CachePool again, then a local splash video, and each branch hands off to
 * fetchSplashEnd, which clears splashInProgress and starts a refill. cacheSplashAdIfNeeded and
 * loadFromCachePool act only while StartAppConfigManager.isStartAppLocked() is true, while
 * showPlaceholder and the callback-pool path of loadSplashAd act only while it is false.
 */
package ad.cache

import android.app.Activity
import android.content.Context
import android.os.ConditionVariable
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import app.context.AppSettings
import app.launcher.StartAppConfigManager
import app.res3.R
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.ui.BlockActivityN
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.ActivityGuard2
import com.galtenor.kxqp.util.Debouncer
import com.galtenor.kxqp.util.SplashVideoCache
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.TimeConfig
import com.galtenor.kxqp.util.ResourceUtil
import ad.AdStatisticBean
import ad.AdError
import ad.PreAdConfig
import ad.AdConfig2
import adcallback.AdLoadCallback
import adcallback.SplashCallback
import adcallback.SplashFetchCallback
import app.ads.base.ActivityAd
import app.ads.base.BaseAdManager
import ad.pref.AdPrefKeys
import hj.BooleanUtil
import common.ConcurrentMapFactory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 开屏广告管理器 - 处理开屏广告展示与缓存
 */
object SplashAdManager : BaseAdManager<ActivityAd, SplashCallback>() {

    private val TAG = "AdManagerOfSplash"

    /**
     * 防止重复预加载缓存池开屏广告
     */
    private val pendingTasks = Debouncer()

    override val tag: String get() = TAG

    /**
     * Starts a cache-mode parallel fetch for the place inside a ConcurrentMapFactory task.
     * pendingTasks.rearm() is reached only from that fetch's completion callback, which pairs it
     * with the runOnce call in cacheSplashAdIfNeeded.
     */
    private fun cacheSplashInBackground(activity: Activity, placeId: Int) {
        ConcurrentMapFactory.launch {
            ParallelAdManager.createForSplash().fetchParallel(activity, PreAdConfig(placeId).setCache(true)) { config ->
                Log.d("${tag}_${config.currentShowPlaceId}", "cache: fetchParallel over adCacheObject = ${config.adCacheObject}")
                pendingTasks.rearm()
            }
        }
    }

    /**
     * Returns true when the splash must be skipped: always when the splash is disabled. When it is
     * enabled, the stored failure count decides: below the maximum the result stays false and the
     * splash is allowed.
     * At or above the maximum, this call skips the splash, resets the count and stamps both the
     * per-place and the global "lasttime". The global stamp starts the minimum-interval cooldown.
     */
    private fun checkFailedCount(context: Context, placeId: Int): Boolean {
        Log.d("${tag}_$placeId", "checkFailedCount: placeId = $placeId")
        // From here on, adOpen true means "skip the splash"; a disabled place gets true at once
        // and never reads the counter.
        var adOpen = !AdManager.isSplashEnabled(context, placeId)
        if (!adOpen) {
            NewAdStatisticUtil.trackEvent(context, 5, placeId)
        }
        // 未直接跳过时检查开屏失败次数
        if (!adOpen) {
            val key = AdPrefKeys.getKey(placeId)
            val timePrefs = AdSwitchPrefs.timePrefs
            // The key prefix is per place, so each place keeps its own "<key>failedcount", which
            // incrementFailedCount raises after show errors.
            var failedCount: Int = timePrefs.getInt("${key}failedcount", 0)

            // 最大失败次数
            val maxCount = AdManager.getMaxFailedCount(context, placeId)
            Log.d("${tag}_$placeId", "checkFailedCount: failed to:$failedCount")
            if (failedCount < maxCount) { // 允许开屏
            } else { // 失败次数达到上限,重置计数并记录时间
                val currentTimeMillis = System.currentTimeMillis()
                // Resetting to 0 starts a fresh round of counting. The global "lasttime" is what
                // the cooldown in isSplashTimeFor compares against. The per-place stamp feeds the
                // interval and loop-window checks.
                timePrefs.edit().putInt("${key}failedcount", 0)
                    .putLong("${key}lasttime", currentTimeMillis).putLong("lasttime", currentTimeMillis).apply()
                adOpen = true
            }
        }
        return adOpen
    }

    /**
     * Returns true, meaning the splash is allowed, when prefLastTime is not inside the current
     * loop window. Windows are loopSeconds long and aligned to startMinute on currTime's day.
     * Example: start 540 (09:00), loop 3600 s, now 10:30, so the window begins at 10:00. A last
     * splash at 10:15 gives false and one at 09:45 gives true.
     */
    private fun isWithinLoopWindow(startMinute: Int, loopSeconds: Long, currTime: Long, prefLastTime: Long): Boolean {
        val startTimeMillis = getStartTimeMillis(startMinute, currTime)
        val loopMillis = TimeUnit.SECONDS.toMillis(loopSeconds)
        // Kotlin's % keeps the dividend's sign, so before the start time the remainder lies in
        // (-loop, 0] and adding loopMillis moves it into (0, loop]. Example: now 08:50, start
        // 09:00, loop 60 min gives -10 + 60 = 50 min, so the boundary is 08:00. Exactly at the
        // start time this branch gives start minus one loop.
        val lastLoopedTime = currTime - if(currTime>startTimeMillis) { (currTime - startTimeMillis) % loopMillis } else { (currTime - startTimeMillis) % loopMillis + loopMillis }
        // The second test also allows the splash when the stored time lies beyond the window's
        // end, as happens after the clock is set back.
        return prefLastTime < lastLoopedTime || prefLastTime > lastLoopedTime + loopMillis
    }

    /**
     * The context must be an Activity: the cast when calling loadFromCachePool throws
     * ClassCastException otherwise. Within this flow the callback gets onAdShown, then onFinished
     * through fetchSplashEnd.
     */
    private fun fetchSplashAdInternal(context: Context, placeId: Int, callback: SplashCallback) {
        Log.d(TAG, "${tag}_$placeId")
        if (!AppSettings.isSupported()) {
            // In the unsupported case onAdShown is never called; only onFinished is, through
            // fetchSplashEnd.
            this.fetchSplashEnd(callback, context)
            return
        }
        // onAdShown fires before any ad has been found, so callers see it even when the flow ends
        // with the local splash video.
        callback.onAdShown()
        // splashInProgress stays true until fetchSplashEnd clears it. checkResumeAd requires it to
        // be true.
        AppSettings.splashInProgress.setValue(true)
        // setCache(false) marks a display request, unlike the setCache(true) configs built by the
        // preload paths.
        val f = PreAdConfig(placeId).setCache(false)

        if ((placeId == 1 || placeId == 3)) {
            // Passes the previous value of splashLaunched as the launch mode, then sets it, so
            // only the first call for place 1 or 3 can see false.
            val toRoSplashPage = AppSettings.splashLaunched.valueSafe
            AppSettings.splashLaunched.setValue(true)
            f.setLaunchMode(toRoSplashPage)
        }

        //本地不需要上报数据
        if (arrayOf(8, 13).contains(placeId).not()) {
            NewAdStatisticUtil.trackEvent(context, 17, placeId)
            NewAdStatisticUtil.trackEvent(context, f.buildStatistic(18).build())
        }
        // Position 1 tags this first pool attempt in event 30. onCancel, for an unlocked app or an
        // empty pool, moves on to a live parallel fetch.
        loadFromCachePool(context as Activity, f.placeId, 1,
                onNext = {
                    fetchSplashEnd(callback, context)
                },
                onCancel = {
                    fetchAdConfig(context, f, placeId, callback)
                })
    }

    /**
     * 加载开屏广告
     */
    @JvmStatic
    fun fetchSplashAd(context: Context, placeId: Int, callback: SplashFetchCallback) {
        // Both finish and error are reported as onFinished, so SplashFetchCallback callers cannot
        // tell them apart and the AdError is dropped.
        fetchSplashAdInternal(context, placeId, object : SplashCallback {
            override fun onAdShown() {
                callback.onShown()
            }

            override fun onFinished() {
                callback.onFinished()
            }

            override fun onAdShowError(adError: AdError) {
                callback.onFinished()
            }
        })
    }

    private fun fetchSplashEnd(callback: SplashCallback, context: Context) {
        // splashInProgress is cleared before onFinished runs, so code reached from onFinished
        // already sees false. The refill that follows does anything only in locked mode.
        AppSettings.splashInProgress.setValue(false)
        callback.onFinished()
        cacheSplashAdIfNeeded(context as Activity)
    }

    private fun fetchAdConfig(context: Context, f: PreAdConfig, placeId: Int, callback: SplashCallback) {
        // The fetch result is handed to onConfigFetched, which either shows it or falls back.
        ParallelAdManager.createForSplash().fetchParallel(context as Activity, f) { config ->
            onConfigFetched(context, f, placeId, callback, config)
        }
    }

    private fun onConfigFetched(context: Context, f: PreAdConfig, placeId: Int, callback: SplashCallback, config: AdConfig2) {
        Log.d("${tag}_${config.currentShowPlaceId}", "fetchSplashAd: fetchParallel over adCacheObject = ${config.adCacheObject}")
        // Only a loaded state shows the fetched ad. If that show fails, the flow goes straight to
        // the local splash instead of trying the pool again.
        val hasCache = config.stateHolder.isLoaded
        if (hasCache) {
            show(context as Activity, config,
                object : SplashCallback {
                    override fun onFinished() {
                        Log.d(TAG, "${tag}_$placeId")
                        fetchSplashEnd(callback, context)
                    }

                    override fun onAdShowError(adError: AdError) {
                        Log.d("${tag}_$placeId", "fetchSplashAd: onAdShowError: adError = $adError")
                        showLocalSplash(context, placeId, callback)
                    }
                })
        } else {
            // Second pool attempt, tagged position 3. It is the last try before the local splash
            // video.
            loadFromCachePool(context as Activity, f.placeId, 3,
                onNext = {
                    fetchSplashEnd(callback, context)
                },
                onCancel = {
                    showLocalSplash(context, placeId, callback)
                })
        }
    }

    private fun showLocalSplash(context: Context, placeId: Int, callback: SplashCallback) {
        // The completion lambda takes no result, so the flow ends through fetchSplashEnd however
        // the preload turned out.
        SplashVideoCache.preload(context, placeId) {
            fetchSplashEndAfterLocal(callback, context)
        }
    }

    private fun fetchSplashEndAfterLocal(callback: SplashCallback, context: Context) {
        fetchSplashEnd(callback, context)
    }

    /**
     * Opens BlockActivityN on the main thread as a host page for the splash flow; placeId defaults
     * to 13. incrementFailedCount counts failures for place 13 under place 8.
     */
    private fun fetchSplashAdForCache(context: Context, placeId: Int = 13, onNext: () -> Unit = {}, onCancel: () -> Unit = {}) {
        Log.d(TAG, "${tag}_$placeId")
        ConcurrentMapFactory.launchMain {
            // An enabled OnBackPressedCallback whose handler only logs consumes back presses, so
            // the page cannot be left with the back key while it is registered.
            val backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d(TAG, "${tag}_$placeId")
                }
            }
            BlockActivityN.startWithCallbacks(
                context,
                onCreate = { act ->
                    inflateSplashPage(backCallback, context, placeId, onNext, onCancel, act)
                },
                onDestroy = { act -> onSplashPageDestroy(backCallback, act) })
        }
    }

    private fun inflateSplashPage(backCallback: OnBackPressedCallback, context: Context, placeId: Int, onNext: () -> Unit, onCancel: () -> Unit, activity: ComponentActivity) {
        // The splash page view replaces the host activity's content. Its empty click listener
        // consumes taps so they do not reach the views below.
        val view = ResourceUtil.inflate(activity, R.layout.layout_splash_page)
        activity.setContentView(view)
        // 防止点击穿透到底层
        view.setOnClickListener {}
        activity.onBackPressedDispatcher.addCallback(backCallback) // 拦截返回键

        // The flow runs with the launching context, not with the host activity, so that context
        // must itself be an Activity. finish() is called before onNext or onCancel so the page
        // closes before the caller continues.
        fetchSplashAdInternal(context, placeId, object : SplashCallback {
            override fun onFinished() {
                Log.d(TAG, "${tag}_$placeId")
                activity.finish()
                onNext()
            }

            override fun onAdShowError(adError: AdError) {
                Log.d("${tag}_$placeId", "fetchSplashAdForCache: onAdShowError: adError = $adError")
                activity.finish()
                onCancel()
            }
        })
    }

    private fun onSplashPageDestroy(backCallback: OnBackPressedCallback, act: ComponentActivity) {
        // The callback was added without a lifecycle owner, so it stays registered until remove()
        // is called here.
        backCallback.remove()
    }

    /**
     * Builds the absolute time of startMinute minutes after midnight on currTime's day, in the
     * default time zone. Example: 570 gives 09:30:00.000 on that day.
     */
    private fun getStartTimeMillis(startMinute: Int, currTime: Long): Long {
        val timeCal = Calendar.getInstance()
        timeCal.time = Date(currTime)
        timeCal.set(Calendar.HOUR_OF_DAY, startMinute / 60)
        timeCal.set(Calendar.MINUTE, startMinute % 60)
        timeCal.set(Calendar.SECOND, 0)
        timeCal.set(Calendar.MILLISECOND, 0)
        return timeCal.time.time
    }

    /**
     * 判断当前时间是否需要显示开屏广告
     */
    @JvmStatic
    fun isSplashTimeDefault(context: Context): Boolean {
        // Place 1 is the default place for this check.
        return isSplashTimeFor(context, 1)
    }

    fun isSplashTime(context: Context, placeId: Int): Boolean {
        return isSplashTimeFor(context, placeId)
    }

    /**
     * Returns true only when every gate passes, in this order: not a new user, no tunnel, failure
     * limit not tripped, cooldown over, then interval or loop window. Each gate that passes
     * records its own statistic event first.
     */
    private fun isSplashTimeFor(context: Context, placeId: Int): Boolean {
        Log.d(TAG, "${tag}_$placeId")
        //新用户关闭广告显示
        var b = NewUserGate.isNewUser(context)
        if (b.not()) {
            NewAdStatisticUtil.trackEvent(context, 3, placeId)
        }
        //开屏广告隧道
        if (b.not()) {
            b = SwitchHelper.isTunnelActive(context)
            if (b.not()) {
                NewAdStatisticUtil.trackEvent(context, 4, placeId)
            }
        }
        if (b.not()) {
            // true means the failure limit tripped or the splash is disabled, so the splash is
            // skipped.
            val checkFailedCount = checkFailedCount(context, placeId)
            if (checkFailedCount.not()) {
                NewAdStatisticUtil.trackEvent(context, 13, placeId)
            }
            if (checkFailedCount) {
                // 此时开屏直接返回 false 留在本页
                Log.d(TAG, "${tag}_$placeId")
                return false
            }
            val pref = AdPrefKeys.getKey(placeId)
            val currTime = System.currentTimeMillis()
            // cd时间
            val interval = AdManager.getMinInterval(context, placeId)
            // Math.abs makes a global stamp in the future, after a clock change, count by its
            // distance from now. Example: interval 30 and lasttime 10 s ago gives 10000 < 30000,
            // so the cooldown blocks the splash.
            val sinceLastSplash = Math.abs(currTime - AdSwitchPrefs.timePrefs.getLong("lasttime", 0L))
            val intervalIsRestricted = sinceLastSplash < TimeUnit.SECONDS.toMillis(interval)
            if (intervalIsRestricted.not()) {
                NewAdStatisticUtil.trackEvent(context, 14, placeId)
            }
            // 本次开屏间隔CD时间是否达到
            if (intervalIsRestricted) {
                Log.d(TAG, "${tag}_$placeId")
                return false
            }
            //返回间隔时间
            val ti = AdManager.getInterTime(context, placeId)
            //间隔时间为0直接返回true
            if (ti == 0L) {
                Log.d(TAG, "${tag}_$placeId")
                return true
            }
            // 最近1次开屏发生时间
            val prefLastTime = AdSwitchPrefs.timePrefs.getLong(AdPrefKeys.getKey(placeId) + "lasttime", 0L)
            //开启时间 -1 表示按间隔时间判断;否则按起始分钟计算轮询窗口
            val splashStartMinute: Int = AdManager.getSplashStartMinute(context, placeId)
            Log.d("${tag}_$placeId", "isSplashTime: ti:" + ti + "  prefLastTime:" + prefLastTime + " minInterTime:" + interval + " splashStartMinute:" + splashStartMinute)

            // 间隔时间 达到
            val timeIsOk = if (prefLastTime != 0L) {
                if (splashStartMinute != -1) isWithinLoopWindow(splashStartMinute, ti, currTime, prefLastTime)
                else {
                    ti > 0 && Math.abs(currTime - prefLastTime) > TimeUnit.SECONDS.toMillis(ti)
                }
            } else { // 从未打开过:正常开
                true
            }
            Log.d("${tag}_$placeId", "isSplashTime: pref:" + pref + " timeIsOk:" + timeIsOk)
            return timeIsOk
        }
        return false
    }

    /**
     * 展示开屏广告,优先使用回调缓存池中的广告
     */
    @JvmStatic
    fun loadSplashAd(
        activity: Activity,
        placeId: Int,
        onNext: () -> Unit = {},
        onCancel: () -> Unit = {},
    ) {
        // Event 18 is recorded before the lock check, so it is counted on every path.
        NewAdStatisticUtil.trackEvent(activity, AdStatisticBean.Builder(18).setPlaceId(placeId).build())
        // In locked mode the block page path runs and callbackPool is not consulted.
        if (StartAppConfigManager.isStartAppLocked()) {
            this.fetchSplashAdForCache(activity, onNext = onNext, onCancel = onCancel)
            return
        }
        //拉取缓存
        val adCache = AdCachePools.callbackPool.pollCache()
        // A pooled ad is shown directly. Both of its outcomes call the caller's callback first and
        // then refill the pool through showPlaceholder.
        Log.d("${tag}_$placeId", "loadCache: adCache = $adCache")
        if (adCache != null) { //有缓存,加载缓存
            this.show(activity, adCache, object : SplashCallback {
                override fun onFinished() {
                    Log.d(TAG, "${tag}_$placeId")
                    onNext()
                    showPlaceholder(activity, placeId)
                }

                override fun onAdShowError(adError: AdError) {
                    Log.d(TAG, "${tag}_$placeId")
                    onCancel()
                    showPlaceholder(activity, placeId)
                }
            })
        } else { //没有缓存走压入代码
            // With no pooled ad, the block page starts and the refill begins at once, without
            // waiting for the page to finish.
            this.fetchSplashAdForCache(activity, onNext = onNext, onCancel = onCancel)
            showPlaceholder(activity, placeId)
        }
    }

    private fun loadFromCachePool(activity: Activity, placeId: Int, position: Int, onNext: () -> Unit, onCancel: () -> Unit) {
        // Unlocked mode calls onCancel at once without touching CachePool, so callers go on to
        // their next fallback.
        Log.d(TAG, "${tag}_$placeId")
        if (!StartAppConfigManager.isStartAppLocked()) {
            onCancel()
            return
        }
        val adCache = CachePool.getCachedAd(placeId)
        Log.d("${tag}_$placeId", "loadFromCachePool: adCache = $adCache")
        if (adCache != null) {
            //存在缓存
            NewAdStatisticUtil.trackEvent(activity, adCache.setShowPlaceId(placeId)
                    .setPosition(position)
                    .buildLoadEvent(30).build())
            this.show(activity, adCache, object : SplashCallback {
                override fun onFinished() {
                    Log.d(TAG, "${tag}_$placeId")
                    onNext()
                    // Whatever the outcome, the pool is refilled after the cached ad has been
                    // used.
                    cacheSplashAdIfNeeded(activity)
                }

                override fun onAdShowError(adError: AdError) {
                    Log.d(TAG, "${tag}_$placeId")
                    onCancel()
                    cacheSplashAdIfNeeded(activity)
                }
            })
        } else { //无缓存,预加载
            // The refill is requested before onCancel, so preloading starts ahead of the caller's
            // fallback.
            this.cacheSplashAdIfNeeded(activity)
            onCancel()
        }
    }

    fun checkResumeAd(activity: Activity, allowShowAd: Boolean) {
        // Runs the resume check for place 8. Every path ends by clearing homeKeyPressed, and the
        // ad itself loads in a ConcurrentMapFactory task through loadSplashAd.
        Log.d(TAG, "${tag}_8")
        // Resume ads need an earlier splash flow (splashInProgress) and a pending resume marker
        // (homeKeyPressed).
        if (allowShowAd && BooleanUtil.isTrue(AppSettings.splashInProgress.valueSafe) && BooleanUtil.isTrueSafe(AppSettings.homeKeyPressed.valueSafe)) {
            NewAdStatisticUtil.trackEvent(activity, 1, 8)
            // 判断当前是否需要热启(返回前台广告)
            val isSplashTime = isSplashTimeFor(activity, 8)
            if (isSplashTime) {
                NewAdStatisticUtil.trackEvent(activity, 6, 8)
            }
            if (isSplashTime) {
                // Support is checked again here because isSplashTimeFor does not look at
                // AppSettings.isSupported().
                val adOpenSwitch = AppSettings.isSupported()
                if (adOpenSwitch) {
                    NewAdStatisticUtil.trackEvent(activity, 17, 8)
                }

                if (adOpenSwitch) {
                    ConcurrentMapFactory.launch {
                        loadSplashAd(activity, 8)
                    }
                    // homeKeyPressed is cleared on every path, so each resume needs the marker to
                    // be set again before another check.
                    AppSettings.homeKeyPressed.setValue(false)
                    return // 判断成功,正在加载
                }
            }
            // When the gates or the support check fail, the place-8 pool refill still starts.
            ConcurrentMapFactory.launch {
                showPlaceholder(activity, 8)
            }
        } else {
            // 无需判断开屏广告
            ConcurrentMapFactory.launch {
                showPlaceholder(activity, 8)
            }
        }
        AppSettings.homeKeyPressed.setValue(false)
        return // 判断失败,留在本页
    }

    fun isSplashSuppressed(context: Context): Boolean {
        // Reports whether the tunnel is active or the user is new; both preloaders use it as a
        // gate.
        return SwitchHelper.isTunnelActive(context) || NewUserGate.isNewUser(context)
    }

    /**
     * 展示接口方式获取的广告,超时未展示时回调错误
     */
    override fun showApi(activity: Activity, config: AdConfig2, callback: SplashCallback) {
        Log.d(TAG, "${tag}_${config.currentShowPlaceId}")
        // Records event 11, then arms the timeout. Finishing or failing cancels that job before
        // the caller is told.
        NewAdStatisticUtil.trackEvent(activity, config.buildLoadEvent(11).build())
        // If the ad neither finishes nor fails within TimeConfig.timeoutMillis, the error is
        // posted on the main thread and event 27 is recorded; finishing or failing cancels it.
        val timeoutJob = ConcurrentMapFactory.launchDelayed(TimeConfig.timeoutMillis) {
            ConcurrentMapFactory.launchMain {
                callback.onAdShowError(AdError.requestTimeout())
            }
            NewAdStatisticUtil.trackEvent(activity, config.buildLoadEvent(27).build())
        }
        val showDebouncer = Debouncer()
        (config.adCacheObject as ActivityAd).show(activity, object : SplashCallback {
            override fun onFinished() {
                Log.d(TAG, "${tag}_${config.currentShowPlaceId}")
                timeoutJob.cancel()
                callback.onFinished()
            }

            override fun onAdShowError(adError: AdError) {
                Log.d("${tag}_${config.currentShowPlaceId}", "showApi: onAdShowError: adError = $adError")
                timeoutJob.cancel()
                callback.onAdShowError(adError)
                NewAdStatisticUtil.trackEvent(activity, config.buildLoadEvent(28).build())
                // Failures are counted under showPlaceId, and place 13 maps to 8. After
                // getMaxFailedCount errors, checkFailedCount trips for that place.
                this@SplashAdManager.incrementFailedCount(config.showPlaceId)
            }
        })
    }

    /**
     * 展示SDK方式获取的广告,超时未展示时回调错误
     */
    override fun showSdk(activity: Activity, config: AdConfig2, callback: SplashCallback) {
        Log.d(TAG, "${tag}_${config.currentShowPlaceId}")
        // Same sequence as showApi: event 11, timeout job, cancel on either outcome, and event 28
        // plus a failure count on error.
        NewAdStatisticUtil.trackEvent(activity, config.buildLoadEvent(11).build())
        val timeoutJob = ConcurrentMapFactory.launchDelayed(TimeConfig.timeoutMillis) {
            ConcurrentMapFactory.launchMain {
                callback.onAdShowError(AdError.requestTimeout())
            }
            NewAdStatisticUtil.trackEvent(activity, config.buildLoadEvent(27).build())
        }
        val showDebouncer = Debouncer()
        (config.adCacheObject as ActivityAd).show(activity, object : SplashCallback {
            override fun onFinished() {
                Log.d(TAG, "${tag}_${config.currentShowPlaceId}")
                timeoutJob.cancel()
                callback.onFinished()
            }

            override fun onAdShowError(adError: AdError) {
                Log.d("${tag}_${config.currentShowPlaceId}", "showSdk: onAdShowError: adError = $adError")
                timeoutJob.cancel()
                callback.onAdShowError(adError)
                NewAdStatisticUtil.trackEvent(activity, config.buildLoadEvent(28).build())
                // Raises the same per-place counter that checkFailedCount reads.
                this@SplashAdManager.incrementFailedCount(config.showPlaceId)
            }
        })
    }

    /**
     * 加载接口方式的广告(开屏不支持,直接回调错误)
     */
    override fun loadApi(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        // Always reports unsupportedFormat. The source built for 9999 is only logged.
        val factory = AdSourceFactory.createAdSource(9999)
        Log.d("${tag}_${config.currentShowPlaceId}", "loadApi: factory = $factory")
        callback.onAdFailedToLoad(AdError.unsupportedFormat())
    }

    /**
     * 加载SDK方式的广告(平台不支持开屏时回调错误)
     */
    override fun loadSdk(activity: Activity, config: AdConfig2, callback: AdLoadCallback) {
        val factory = AdSourceFactory.createAdSource(config.platformId)
        Log.d("${tag}_${config.currentShowPlaceId}", "loadSdk: factory = $factory")
        // A null factory, or a factory without a splash ad, ends in unsupportedFormat. Otherwise
        // the ad loads with config.adUnitId and reports to the callback directly.
        val ad = factory?.getSplashAd()
        if (ad == null) {
            callback.onAdFailedToLoad(AdError.unsupportedFormat())
        } else {
            ad.load(activity, config.adUnitId, callback)
        }
    }

    /**
     * 预加载开屏广告并放入回调缓存池
     */
    fun showPlaceholder(context: Context, placeId:Int) {
        Log.d(TAG, "${tag}_$placeId")
        // Guard order: locked mode, acceleration off, a dead context, suppression or no support
        // each return without preloading. This pool is therefore filled only in unlocked mode.
        if (StartAppConfigManager.isStartAppLocked()) {
            return
        }
        if (!AccelerateHelper.isEnabled()) {
            return
        }
        if (!ActivityGuard2.isContextAlive(context)) {
            return
        }
        if (isSplashSuppressed(context)) {
            return
        }
        if (!AppSettings.isSupported()) {
            return
        }
        // getAndSet returns the earlier value, so a second call while a fill is running returns at
        // once. running is cleared only after the loop ends.
        if (running.getAndSet(true)) { return }
        ConcurrentMapFactory.launch {
            val activity = context as Activity
            val callbackPool = AdCachePools.callbackPool
            // availableCount sets the number of fetches. Example: 2 gives two fetches in a row,
            // and 0 skips the loop and clears running at once.
            val cacheCount = callbackPool.availableCount
            Log.d("${tag}_$placeId", "cache: cacheCount = $cacheCount")
            // 逐个拉取,等上一次拉取结束后再开始下一次
            (0 until cacheCount).forEach { _ ->
                val variable = ConditionVariable()
                // Fetches run one at a time: block() holds the task's thread until the completion
                // callback calls open().
                ParallelAdManager.createForSplash().fetchParallel(activity, PreAdConfig(placeId).setCache(true)) { config ->
                    Log.d("${tag}_${config.currentShowPlaceId}", "cache: fetchParallel over adCacheObject = ${config.adCacheObject}")
                    // A fetch without a cache object adds nothing but still uses up one round.
                    if (config.hasCacheObject()) {
                        callbackPool.addCache(config)
                    }
                    variable.open()
                }
                variable.block()
            }
            running.set(false)
        }
    }


    /**
     * 由开屏界面预加载开屏广告
     */
    fun cacheSplashAdIfNeeded(activity: Activity) {
        Log.d(TAG, "${tag}_14")
        // The guards mirror showPlaceholder with the lock test reversed, so this refill runs only
        // in locked mode. It checks isActivityAlive rather than isContextAlive.
        if (!StartAppConfigManager.isStartAppLocked()) {
            return
        }
        if (!AccelerateHelper.isEnabled()) {
            return
        }
        if (!ActivityGuard2.isActivityAlive(activity)) {
            return
        }
        if (isSplashSuppressed(activity)) {
            return
        }
        if (!AppSettings.isSupported()) {
            return
        }

        // An existing CachePool entry cancels this refill.
        if (CachePool.hasCachedAd()) { // 当前已经有准备中的开屏缓存,本次取消
            return
        }
        // Preloads place 14 through runOnce on pendingTasks, which is rearmed when that fetch
        // reports back.
        pendingTasks.runOnce { cacheSplashInBackground(activity, 14) }
    }

    private fun incrementFailedCount(placeId: Int) {
        // Failures for place 13 count under place 8's key. Example: an error shown for place 13
        // raises place 8's failedcount from 1 to 2.
        val placeId2 = if (placeId == 13) 8 else placeId
        val failedCountKey = AdPrefKeys.getKey(placeId2)
        val timePrefs = AdSwitchPrefs.timePrefs
        timePrefs.edit().putInt("${failedCountKey}failedcount", timePrefs.getInt("${failedCountKey}failedcount", 0) + 1).apply()
    }

}
