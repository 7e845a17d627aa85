/*
 * Fetches the user's A/B test groups from a service and caches them, with the fetch time, in
 * AppSettings, so calls within the freshness window return the stored set without a request.
 * loadDailyAbInfo runs the fetch as a launched task, while refreshAbOnce runs it on the caller's
 * thread and only while its flag is set.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings
import app.network.ApiClient
import hj.BooleanUtil
import common.ConcurrentMapFactory
import hj.DensityUtil
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object AbGroupManager {

    /**
     * The lock is on the object, so concurrent callers queue; once one succeeds, the next sees a
     * fresh time stamp and returns the cache. get() blocks the calling thread until the response
     * arrives.
     */
    @Synchronized
    private fun fetchAbGroup(newUser: Boolean): Set<String> {
        if (isCacheFresh()) return AppSettings.serviceAbGroups.valueSafe

        return try {
            val requestBody = JSONObject().apply {
                put("newUser", BooleanUtil.toFlag(AppSettings.userStatus.valueSafe))
            }

            val service = if (newUser) ApiClient.directService else ApiClient.proxyService
            val response = service.setBody(requestBody).toFuture().get()

            "getAbGroup: onSuccess: responseData = $response"

            // On failure the time stamp is not updated, so the next call requests again, and the
            // stored groups stay as they were.
            if (response.isSuccess()) {
                val now = System.currentTimeMillis()
                AppSettings.lastServiceAbTime.set(now)
                AppSettings.serviceAbGroups.value = response.data.abGroupList ?: emptySet()

                if (AppSettings.userStatus.valueSafe) {
                    val serviceNewUser = BooleanUtil.isFlagSet(
                        DensityUtil.orDefault(response.data.serviceNewUser)
                    )
                    // eventReOpen is switched on only while it still holds its default.
                    if (serviceNewUser && AppSettings.eventReOpen.isDefault()) {
                        AppSettings.eventReOpen.set(true)
                    }
                }

                AppSettings.serviceAbGroups.valueSafe
            } else emptySet()
        } catch (e: Exception) {
            "getAbGroup: onError: e = $e"
            emptySet()
        }
    }

    // The cached groups stay valid for two hours
    private fun isCacheFresh(): Boolean {
        val lastTime = AppSettings.lastServiceAbTime.get()
        // Because of abs, a stored time up to two hours ahead of the clock also counts as fresh.
        return abs(System.currentTimeMillis() - lastTime) <= TimeUnit.HOURS.toMillis(2)
    }

    fun getAbConfigString(): String = runCatching { AppSettings.abTestType.valueSafe }.getOrDefault("")

    fun loadDailyAbInfo() {
        ConcurrentMapFactory.launchTask {
            fetchAbGroup(false)
        }
    }

    fun refreshAbOnce() {
        if (AppSettings.serviceAbInfoFetch.get()) {
            // The flag is cleared before the fetch, so a failed fetch is not retried through this
            // method.
            AppSettings.serviceAbInfoFetch.set(false)
            fetchAbGroup(true)
        }
    }
}
