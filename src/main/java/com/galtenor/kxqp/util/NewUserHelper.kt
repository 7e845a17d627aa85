/*
 * Fetches this install's new-user record from the session service and spreads it to analytics and
 * user properties. register hooks the biDid store and the statisticFlag; both lead to
 * scheduleFetchNow, which hands launchFetch to the shared debouncer under a lock. launchFetch
 * sends device and install details as JSON. On success it stores the record, clears firstLaunch,
 * reports the fields and schedules another fetch after computeDelayTime. Every exit path ends in
 * debouncer.rearm(), which on the success path happens only once the delay has passed.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.context.AppSettings
import app.init.AppInitializer
import app.init.BiReport
import app.network.ApiClient
import com.android.staticslio.StatisticsManager
import com.galtenor.kxqp.model.NewUserInfo
import device.AppInfo
import hj.BooleanUtil
import ext.CallbackBinder
import common.ConcurrentMapFactory
import common.NullableUtil
import app.observable.ValueListener
import app.observable.ValueStore
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.random.Random
import org.json.JSONObject

object NewUserHelper {

    private val debouncer = Debouncer()

    /**
     * Kept in a field so one listener instance goes to addListener; any biDid change routes to
     * onCacheChanged.
     */
    private val onCacheChangedListener = ValueListener<String> { store, _ ->
        this.onCacheChanged(store)
    }

    // Delay until the next day boundary in Asia/Shanghai, capped at three hours, plus up to 30s of random jitter.
    private fun computeDelayTime(serverTimestamp: Int): Long {
        val threeHourTime = TimeUnit.HOURS.toMillis(3)
        // A missing server timestamp reaches here as 0 through the caller's "?: 0" and gets three
        // hours with no jitter.
        if (serverTimestamp == 0) return threeHourTime
        return try {
            val serverCurrentTime = TimeUnit.SECONDS.toMillis(serverTimestamp.toLong())
            val targetTime = DateUtil.getDayStart(serverCurrentTime, 1, TimeZone.getTimeZone("Asia/Shanghai")).time
            val delay = targetTime - serverCurrentTime
            // Example: at 22:00 Shanghai time the target is 2h away, so the result is 2h plus
            // jitter; at 10:00 the 14h gap is capped to 3h. A non-positive gap, or any exception
            // from the date math, returns exactly three hours.
            if (delay > 0) {
                min(delay, threeHourTime) + Random.nextLong(TimeUnit.SECONDS.toMillis(30L))
            } else {
                threeHourTime
            }
        } catch (e: Exception) {
            threeHourTime
        }
    }

    /**
     * Serializes the biDid listener, the statisticFlag observer and the delayed refetch task
     * before they reach debouncer.runOnce.
     */
    @Synchronized
    private fun scheduleFetchNow(filterOldUser: Boolean) {
        debouncer.runOnce { launchFetch(filterOldUser) }
    }

    private fun launchFetch(filterOldUser: Boolean) {
        ConcurrentMapFactory.launch {
            val bid = AppSettings.biDid.get()
            // With no BI device id there is no request; the method rearms and waits, since a later
            // biDid change calls onCacheChanged and schedules again.
            if (bid.isEmpty()) {
                debouncer.rearm()
                return@launch
            }

            val isFirstLaunch = AppSettings.firstLaunch.get()
            // With filterOldUser set, only a first launch may fetch: the biDid listener passes
            // true, so a device whose firstLaunch is already false stops here.
            if (filterOldUser && !isFirstLaunch) {
                debouncer.rearm()
                return@launch
            }
            val context: Context = AppSettings.app
            val paramsObj = JSONObject().apply {
                put("biDeviceId", AppSettings.biDid.get())
                put("newflag", BooleanUtil.toInt(isFirstLaunch))
                // installTime is 0 when the package info lookup returns null.
                put("installTime", NullableUtil.orDefault(PackageUtil.getPackageInfo(context, context.packageName)?.firstInstallTime, 0L))
                put("clientTime", System.currentTimeMillis())
                put("ua", AppInfo.getUserAgent(context))
                put("uqid", DeviceInfoUtil.getUqid(context))
                put("uqid_created", DeviceInfoUtil.getUqidCreateTime(context))
                put("time_zone", computeTimeZoneOffsetHours())
                put("set_api_value", 1)
            }
            CallbackBinder.bind(ApiClient.sessionService.fetchUserInfo(paramsObj), { httpResponse ->
                if (httpResponse.isSuccess()) {
                    sendUserInfoReport(httpResponse.data)
                    sendStatisticsInfo(AppSettings.app, httpResponse.data)
                    AppSettings.firstLaunch.set(false)
                    AppSettings.newUserInfoJson.set(GsonUtils.toJsonString(httpResponse.data))
                    ConcurrentMapFactory.launchDelayed(computeDelayTime(httpResponse.data.serverTimestamp ?: 0)) {
                        debouncer.rearm()
                        // Passes the isFirstLaunch read before this fetch. After a first-launch
                        // success this is true, and because firstLaunch is now false the refetch
                        // returns at the filter check. When it was false, the refetch is
                        // unfiltered and repeats after each success.
                        scheduleFetchNow(isFirstLaunch)
                    }
                } else {
                    // A non-success response only tracks whether firstLaunch is still set; no
                    // stored value changes.
                    BiReport.trackEventLazy("use_nuser_cache") {
                        mapOf("da_use_cache" to if (AppSettings.firstLaunch.get()) "是" else "否")
                    }
                    debouncer.rearm()
                }
            }, { throwable ->
                debouncer.rearm()
            })
        }
    }

    private fun computeTimeZoneOffsetHours(): Int {
        // rawOffset ignores daylight saving, and integer division truncates toward zero: +5:30
        // gives 5, -3:30 gives -3, and +14 is clamped to 12.
        return min(12, maxOf(-12, TimeZone.getDefault().rawOffset / 3600000))
    }

    private fun refreshIfEnabled() {
        if (AppSettings.statisticFlag.current()) {
            // Unlike onCacheChanged, this does not rearm the debouncer first.
            scheduleFetchNow(false)
        }
    }

    private fun onCacheChanged(store: ValueStore<*>) {
        debouncer.rearm()
        scheduleFetchNow(true)
    }

    private fun sendUserInfoReport(newUserInfo: NewUserInfo) {
        val properties = HashMap<String, Any?>().apply {
            put("nuser_id", newUserInfo.id)
            put("nuserid_is_new", newUserInfo.flag)
            put("nuserid_activation_date", newUserInfo.createTime)
            put("regVer_ad", newUserInfo.version)
            put("nuserid_channel", newUserInfo.channel)
            put("nuserid_sub_channel", newUserInfo.subChannel)
            put("nuserid_ad_sub_channel", newUserInfo.adSubChannel)
            put("last_channel", newUserInfo.lastChannel)
            put("last_sub_channel", newUserInfo.lastSubChannel)
            put("last_activation_time", newUserInfo.lastActivationDate)
            // adInfo entries go in after the fixed keys, so a matching key overwrites them, and
            // entries with null values are skipped. The three da_ keys come afterwards, so they
            // keep their values.
            newUserInfo.adInfo?.forEach { (key, value) ->
                if (value?.toString() != null) {
                    put(key, value)
                }
            }
            put("da_activation_channel", newUserInfo.lastChannel)
            put("da_activation_sub_channel", newUserInfo.lastSubChannel)
            put("da_last_activation_date", newUserInfo.lastActivationDate)
        }
        AppInitializer.setUserProperties(properties)
    }

    private fun sendStatisticsInfo(context: Context, newUserInfo: NewUserInfo) {
        ConcurrentMapFactory.launchAsync {
            ThreadUtil.executeStatistic {
                putStatisticsCommonInfo(context, newUserInfo)
            }
        }
    }

    private fun putStatisticsCommonInfo(context: Context, info: NewUserInfo) {
        // When getInstance returns null, nothing is recorded.
        StatisticsManager.getInstance(context)?.let {
            it.putExtra_common_info("nuser_id", info.id)
            it.putExtra_common_info("nuserid_channel", info.channel)
            it.putExtra_common_info("nuserid_sub_channel", info.subChannel)
        }
    }

    fun register() {
        AppSettings.biDid.addListener(onCacheChangedListener)
        AppSettings.statisticFlag.observe { refreshIfEnabled() }
    }
}
