/*
 * Reads remote configuration through RemoteConfigProvider and publishes a summary of the A/B
 * groups in abGroupFlow. requestRemoteConfig sets a twelve-hour minimum fetch interval and starts
 * a fetch-and-activate. When that task returns true, the A/B summary is rebuilt and the
 * "da_json_dns" mapping JSON is stored in AppSettings. Provider calls are wrapped, so failures
 * give an empty string or are dropped.
 */
package com.galtenor.kxqp.util

import android.text.TextUtils
import common.ConcurrentMapFactory
import app.config.HostConfig
import app.context.AppSettings
import app.remoteconfig.RemoteConfigProvider
import app.remoteconfig.settings.RemoteConfigSettings
import app.context.ObservableValue
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit

object RemoteConfigUtil {
    private val defaults: Map<String, Int> = emptyMap()
    val abGroupFlow: ObservableValue<String> = ObservableValue(collectAbGroups())

    private fun collectAbGroups(): String {
        // Example: ab_group_home = b and ab_group_pay = a give HOMEB,PAYA; past nine entries the
        // list is cut with the default "..." marker, and any failure gives an empty string.
        return runCatching {
            RemoteConfigProvider.get(AppSettings.app)
                .all
                .filter { it.key.startsWith("ab_group_") }
                .map { "${it.key.replace("ab_group_", "")}${it.value.asString()}".uppercase() }
                .sorted()
                .joinToString(",", limit = 9)
        }.getOrDefault("")
    }

    private fun RemoteConfigSettings.Builder.pullRemoteParams() {
        // Twelve hours is 43200 seconds between fetches.
        val configInterval = TimeUnit.HOURS.toSeconds(12L)
        minimumFetchIntervalInSeconds = configInterval
    }

    private fun Task<Boolean>.onFetchComplete() {
        if (this.isSuccessful) {
            val shouldActiveNewConfig = this.result

            "Config params updated: $shouldActiveNewConfig".d {
                this@onFetchComplete
            }
            // Only a true result rebuilds the groups and refreshes DNS, and the DNS work is handed
            // to ConcurrentMapFactory.launch.
            if (shouldActiveNewConfig) {
                abGroupFlow.value = collectAbGroups()
                ConcurrentMapFactory.launch {
                    updateLocalDnsMappings()
                }
            }
        } else {
            "Config params failed: ${this.exception}".d()
        }
    }

    private fun updateLocalDnsMappings() {
        // An empty remote value, or a failed read, falls back to HostConfig.config.
        val jsonConfig = getString("da_json_dns").takeIf { !TextUtils.isEmpty(it) } ?: HostConfig.config
        ("FirebaseRemoteConfigUtil,updateLocalDnsMappings,[da_json_dns]," + listOf(jsonConfig)).d()
        try {
            AppSettings.ipCdnInfoJson.set(jsonConfig)
        } catch (ignored: Throwable) {
        }
    }

    fun getString(key: String): String {
        return try {
            RemoteConfigProvider.get(AppSettings.app).getString(key)
        } catch (it: Throwable) {
            "v18,1,2023/5/24,getString,it:${it.message}".d()
            ""
        }
    }

    fun requestRemoteConfig() {
        try {
            // The settings call is not awaited, so the fetch starts right after it is issued.
            RemoteConfigProvider.get(AppSettings.app).apply {
                setConfigSettingsAsync(RemoteConfigProvider.settings { pullRemoteParams() })
            }.run {
                fetchAndActivate().addOnCompleteListener {
                    it.onFetchComplete()
                }
            }
        } catch (ignored: Throwable) {
        }
    }
}
