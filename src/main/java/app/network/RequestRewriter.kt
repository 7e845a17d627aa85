/*
 * Equal hosts leave the builder untouched; otherwise Host is set to originHost, replacing any Host
 * header already on the builder.
 */
package app.network

import okhttp3.Request

/**
 * Rewrites a request sent to a direct IP so the server still sees the host it was meant for.
 */
object RequestRewriter {
    fun applyHost(builder: Request.Builder, ipHost: String, originHost: String): Request.Builder {
        return if (ipHost == originHost) builder else builder.header("Host", originHost)
    }
}
