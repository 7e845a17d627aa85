/*
 * Forwards each request unchanged to the next interceptor and returns its response untouched. The
 * companion exposes one lazily created shared instance.
 */
package app.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 啥都不干
 */
class PassThroughInterceptor: Interceptor {

    companion object {
        val instance by lazy { PassThroughInterceptor() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
