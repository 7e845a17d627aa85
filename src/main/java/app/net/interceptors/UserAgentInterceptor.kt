/*
 * header() replaces any User-Agent the request already carries, and OkHttp adds its default only
 * when none is set.
 */
package app.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the given user agent on every request in place of OkHttp's own.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
