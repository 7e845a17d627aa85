/*
 * Reports a failure analytics event for a fixed set of API paths, at most once per path for the
 * life of the process. The interceptor records the start time and network availability before it
 * proceeds. When a response arrives or a SwitchException is caught, it removes the path from the
 * shared waiting list, and only the call that removes it may report. A report is sent only when
 * there is no response or the code is not 200. A SwitchException is rethrown as its wrapped origin
 * exception, so callers see the underlying error.
 */
package app.net.interceptors

import app.init.BiReport
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.BackupDomainResolver
import app.network.error.SwitchException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiFailureReportInterceptor: Interceptor {
    companion object {
        val instance by lazy { ApiFailureReportInterceptor() }

        /**
         * This list is shared by all requests. CopyOnWriteArrayList.remove returns true to only
         * one caller per path, so concurrent calls to the same path cannot both report.
         */
        private val waitingApi = CopyOnWriteArrayList<String>(mutableListOf<String>(
            "/apiservice/device/userinfo",
            "/adService/ad/autoPubCnt",
            "/overseaad/freqtime",
            "/order/info"
        ))
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url
        val apiName = requestUrl.encodedPath
        val startTime = System.currentTimeMillis()
        // Sampled before the call, so the report shows the network state at the moment the request
        // started.
        val networkState = AccelerateHelper.instance.isNetworkAvailable()
        return try {
            val response = chain.proceed(request)
            // The path is removed even on success. If the first call to a path returns 200, no
            // failure event is ever sent for that path afterwards.
            if(waitingApi.remove(apiName)) {
                reportFailureEvent(request, response, startTime, null, networkState)
            }
            response
        } catch (switchEx: SwitchException) {
            if(waitingApi.remove(apiName)) {
                reportFailureEvent(request, null, startTime, switchEx, networkState)
            }
            // Other exception types, such as a plain IOException, pass through without removing
            // the path.
            throw switchEx.originException
        }
    }

    /**
     * 上报接口失败事件
     */
    private fun reportFailureEvent(
        request: Request,
        response: Response?,
        startTime: Long,
        exception: SwitchException?,
        networkState: Boolean
    ) {
        // Any error while building or sending the report is printed and swallowed, so reporting
        // cannot change the request's outcome.
        runCatching {
            // -1 marks the case with no response, which is the SwitchException path.
            val httpCode = response?.code ?: -1
            if(response == null || httpCode != 200) {
                // The exception's host is preferred, because it names the last host tried.
                // Otherwise the host of the request that produced the response is used, and
                // failing both an empty string.
                val hostName = exception?.host
                    ?: response?.request?.url?.host ?: ""
                val apiName = request.url.encodedPath
                val failedMsg = exception?.let {
                    // Only the first 100 characters of the origin exception's stack trace text are
                    // kept.
                    BackupDomainResolver.stackTraceOf(it.originException).take(100)
                } ?: ""
                val duration = System.currentTimeMillis() - startTime
                BiReport.report("da_fail_api") {
                    buildFailureParams(hostName, apiName, httpCode, failedMsg, duration, networkState)
                }
            }
        }
            .onFailure { it.printStackTrace() }
    }
}

private fun buildFailureParams(hostName: String, apiName: String, httpCode: Int, failedMsg: String, duration: Long, hasNetwork: Boolean): Map<String, Any> {
    return mapOf(
        "host_name" to hostName,
        "api_name" to apiName,
        "http_code" to httpCode,
        "failed_msg" to failedMsg,
        "duration" to duration,
        "network_status" to if (hasNetwork) "yes" else "no"
    )
}
