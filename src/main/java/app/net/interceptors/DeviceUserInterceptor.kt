/*
 * Replaces any device-user header on each request with app info JSON that is rebuilt per call,
 * Base64-encoded through Base64Util and stripped of CR and LF. Because it is rebuilt every time,
 * changes in app state show up on the next request.
 */
package app.net.interceptors

import app.context.AppSettings
import com.galtenor.kxqp.util.Base64Util
import com.galtenor.kxqp.util.DeviceInfoHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 对device-user进行改造
 * 统一header为device-user
 */
class DeviceUserInterceptor: Interceptor {

    companion object {
        val instance by lazy { DeviceUserInterceptor()  }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Removing the header first and then calling header() leaves exactly one device-user
        // value.
        val request = chain.request().newBuilder().removeHeader("device-user")
        val origin = DeviceInfoHelper.buildAppInfoJson(AppSettings.getApp())
        val encodeBase64 = Base64Util.encrypt(origin)
        //去除\r\n
        val lineBreak = Regex("[\\r\\n]")
        return chain.proceed(
            request
                .header("device-user", lineBreak.replace(encodeBase64, ""))
                .build()
        )
    }
}
