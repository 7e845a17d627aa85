/*
 * Appends a cipher_mode query parameter with a fixed value to any request URL where queryParameter
 * returns null for it. A URL that already has a value for it passes through unchanged.
 */
package app.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * ajust cipher mode
 */
class CipherModeInterceptor: Interceptor {

    companion object {
        val instance by lazy { CipherModeInterceptor() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var httpUrl = request.url
        val cipherMode = httpUrl.queryParameter("cipher_mode")
        if (cipherMode == null) {
            // The parameter is appended to the existing query, and all other parameters are kept.
            request = request
                .newBuilder()
                .url(httpUrl.newBuilder().addEncodedQueryParameter("cipher_mode", "20220110").build())
                .build()
        }
        return chain.proceed(request)
    }
}
