/*
 * Sends the remote hidden-API state code and the version codes of four runtime module packages to
 * the server and to BI tracking. This happens when at least 12 hours have passed since the last
 * successful report. reportIfDue reads that time from shared preferences and, if a report is due,
 * runs it on an IO thread. Only a successful server response updates the stored time, so a failed
 * upload is retried on the next due check.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.galtenor.kxqp.model.ResponseData
import app.packages.ApplicationBridge
import ext.CallbackBinder
import ext.ClientKey
import ext.PackageInfoUtil
import hj.PackageQueryUtil
import app.network.ApiClient
import app.prefs.SpManager
import app.init.BiReport
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object HiddenApiReporter {

    private fun reportHiddenApiState(context: Context) {
        val hiddenApiState : Int = ApplicationBridge.getInstance().getRemoteCode()

        val params: HashMap<String, Any?> = HashMap()
        params.put("api_state", hiddenApiState)

        val artAppInfo : PackageInfo? = getPackageInfo(context, "com.android.art")
        // A package that cannot be found is recorded as -1 rather than left out, so every report
        // carries all four version keys.
        val versionCode : Long = if (artAppInfo != null) PackageInfoUtil.getLongVersionCode(artAppInfo) else -1L
        params.put("art_vc", versionCode)

        val googleArtAppInfo : PackageInfo? = getPackageInfo(context, "com.google.android.art")
        val googleArtVersionCode : Long = if (googleArtAppInfo != null) PackageInfoUtil.getLongVersionCode(googleArtAppInfo) else -1L
        params.put("google_art_vc", googleArtVersionCode)

        val googleGoArtAppInfo : PackageInfo? = getPackageInfo(context, "com.google.android.go.art")
        val googleGoArtVersionCode : Long = if (googleGoArtAppInfo != null) PackageInfoUtil.getLongVersionCode(googleGoArtAppInfo) else -1L
        params.put("go_art_vc", googleGoArtVersionCode)

        val runtimeAppInfo : PackageInfo? = getPackageInfo(context, "com.android.runtime")
        val runtimeVersionCode : Long = if (runtimeAppInfo != null) PackageInfoUtil.getLongVersionCode(runtimeAppInfo) else -1L
        params.put("runtime_vc", runtimeVersionCode)

        CallbackBinder.subscribe(
            ApiClient.defaultService.reportApiState(ClientKey.toRequestBody(params)),
            { responseData: ResponseData<Any> ->
                if (responseData.isSuccess()) {
                    SpManager.putLong(
                        context,
                        "debug_config",
                        "last_time_report_hidden_api_state",
                        System.currentTimeMillis(),
                    )
                }
            },
            // Errors are ignored; the next due check retries.
            { _: Throwable -> }
        )
        // The BI event is tracked with the same parameter map regardless of the server response.
        BiReport.instance.trackEvent("da_api_state") { params }
    }

    fun reportIfDue(context: Context) {
        val lastTimeReportHiddenApiState = SpManager.getLong(context, "debug_config", "last_time_report_hidden_api_state", 0L)
        // Because of abs, the window works in both directions. With the last report 5 hours ago,
        // or a stored time 5 hours in the future after a clock change, the call returns; at 13
        // hours either way, it reports. A stored 0 (never reported) is far outside the window.
        if (abs(System.currentTimeMillis() - lastTimeReportHiddenApiState)
            < TimeUnit.HOURS.toMillis(12L)
        ) {
            return
        }
        ThreadUtil.executeOnIo { reportHiddenApiState(context) }
    }

    /**
     * Returns null when the package is not installed; MATCH_APEX lets the lookup see packages
     * delivered as APEX modules.
     */
    private fun getPackageInfo(context: Context, packageName: String): PackageInfo? {
        var packageInfo: PackageInfo? = null
        try {
            val packageManager = context.packageManager
            packageInfo = PackageQueryUtil.getPackageInfo(packageManager, packageName, PackageManager.MATCH_APEX)
        } catch (e: PackageManager.NameNotFoundException) {
            // Package not installed
        }
        return packageInfo
    }
}
