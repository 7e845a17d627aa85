/*
 * Passes each request down the chain unchanged and returns the response as it is. The companion
 * holds one lazily created instance.
 */
package app.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 啥都不干
 */
class ForwardInterceptor: Interceptor {

    companion object {
        val instance by lazy { ForwardInterceptor() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
