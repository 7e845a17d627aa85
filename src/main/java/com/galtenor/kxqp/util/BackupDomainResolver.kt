/*
 * Keeps one resolver per origin host, each with an optional backup domain that replaces the origin
 * in URLs. rewriteUrl takes the host from a URL, gets or creates that host's resolver from a
 * shared map and swaps in the active domain. The first lookup loads saved origin-to-backup pairs
 * from the "domain_fetcher" preference store. When a request to the active domain fails,
 * getBackupDomain or getBackupDomainJson asks a server for a new domain and blocks until it
 * answers. The answer is stored in backupDomain, which notifies backupDomainHolder, and is saved
 * under the origin key. An empty backup means the origin itself is active.
 */
package com.galtenor.kxqp.util

import android.text.TextUtils
import app.context.AppSettings
import app.context.ObservableFlag
import app.network.ApiClient
import app.prefs.SpManager
import com.galtenor.kxqp.model.BackupDomain
import com.galtenor.kxqp.model.BackupServiceDomain
import com.galtenor.kxqp.model.DomainException
import com.galtenor.kxqp.model.ResponseData
import java.io.PrintWriter
import java.io.StringWriter
import okhttp3.HttpUrl

/**
 * 备用域名管理器
 * - 根据原始域名维护独立的备用域名
 * - 线程安全，SP持久化
 */
class BackupDomainResolver(
    val originDomain: String,
    backupDomain: String
) {
    /**
     * Volatile so that readers such as replaceDomain see writes made under the lock in
     * getBackupDomain. The setter notifies backupDomainHolder only when the value really changes.
     */
    @Volatile
    var backupDomain: String = backupDomain
        set(value) {
            if (field != value) {
                field = value
                backupDomainHolder.setValue(value)
            }
        }

    /**
     * Starts with the constructor's backup value and afterwards changes only through the setter
     * above.
     */
    val backupDomainHolder = ObservableFlag(backupDomain)


    fun replaceDomain(originUrl: String): String {
        if (shouldSkip(originUrl)) {
            return originUrl
        }
        return if (originDomain != getActiveDomain()) {
            originUrl.replace(originDomain, getActiveDomain())
        } else {
            originUrl
        }
    }

    fun getActiveDomain(): String {
        // An empty backup falls back to the origin.
        return if (backupDomain.isEmpty()) originDomain else backupDomain
    }

    @Synchronized
    fun getBackupDomain(failedDomain: String, e: Exception): String {
        // If another caller already switched domains after this request failed, the current active
        // domain is returned with no new server call.
        if (!failedDomain.equals(getActiveDomain())) {
            return getActiveDomain()
        }
        // In backup mode a fixed error text is reported instead of the stack trace of e.
        val errorMessage = if (ProxyModeHolder.isBackupMode()) {
            "java.net.UnknownHostException: Unable to resolve host \"api.service.example\": No address associated with hostname\n" +
            "at java.net.Inet6AddressImpl.lookupHostByName(Inet6AddressImpl.java:111)\n" +
            "at java.net.Inet6AddressImpl.lookupAllHostAddr(Inet6AddressImpl.java:90)\n" +
            "at java.net.InetAddress.getAllByName(InetAddress.java:787)\n" +
            "at okhttp3.q\$a\$a.a(Dns.kt:49)\n" +
            "at okhttp3.internal.d.k.a(RouteSelector.kt:164)\n" +
            "at okhttp3.internal.d.k.d(RouteSelector.kt:129)\n" +
            "at okhttp3.internal.d.k.b(RouteSelector.kt:71)\n" +
            "at okhttp3.internal.d.d.a(ExchangeFinder.kt:205)\n" +
            "at okhttp3.internal.d.d.a(ExchangeFinder.kt:106)\n" +
            "at okhttp3.internal.d.d.a(ExchangeFinder.kt:74)\n" +
            "at okhttp3.internal.d.e.a(RealCall.kt:255)\n" +
            "at okhttp3.internal.d.a.intercept(ConnectInterceptor.kt:32)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at okhttp3.internal.b.a.intercept(CacheInterceptor.kt:95)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at okhttp3.internal.e.a.intercept(BridgeInterceptor.kt:83)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at okhttp3.internal.e.j.intercept(RetryAndFollowUpInterceptor.kt:76)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at com.galtenor.kxqp.h.c.d.intercept(LogInterceptor.kt:31)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at com.galtenor.kxqp.h.c.c.intercept(DomainInterceptor.kt:37)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at com.galtenor.kxqp.h.c.b.intercept(DebugInterceptor.kt:23)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at com.galtenor.kxqp.h.c.a.intercept(CipherInterceptor.kt:18)\n" +
            "at okhttp3.internal.e.g.a(RealInterceptorChain.kt:109)\n" +
            "at okhttp3.internal.d.e.i(RealCall.kt:201)\n" +
            "at okhttp3.internal.d.e\$a.run(RealCall.kt:517)\n" +
            "at java.util.concurrent.ThreadPoolExecutor.runWorker(ThreadPoolExecutor.java:1162)\n" +
            "at java.util.concurrent.ThreadPoolExecutor\$Worker.run(ThreadPoolExecutor.java:636)\n" +
            "at java.lang.Thread.run(Thread.java:764)"
        } else {
            stackTraceOf(e)
        }
        
        val domainException = DomainException(failedDomain, errorMessage)
        try {
            // Blocks the calling thread until the reply arrives or fails. Because the method is
            // synchronized, other callers on this resolver wait meanwhile.
            val responseData = ApiClient.alternateService.fetchBackupDomain(domainException).toFuture().get() as ResponseData<BackupDomain?>
            if (responseData.isSuccess()) {
                val newDomain = when {
                    (responseData.data as? BackupDomain)?.isValid() == true -> {
                        val data = responseData.data as BackupDomain
                        if (getActiveDomain() != data.domain) {
                            backupDomain = data.domain
                            saveBackupDomain(originDomain, data.domain)
                        }
                        getActiveDomain()
                    }
                    else -> {
                        // An invalid reply is not saved: its domain, or the origin if that is
                        // empty, goes to this caller only. Null data makes this cast throw, which
                        // lands in the catch and returns failedDomain.
                        val data = responseData.data as BackupDomain
                        val domain = if (TextUtils.isEmpty(data.domain)) originDomain else data.domain
                        domain
                    }
                }
                return newDomain
            }
        } catch (e: Exception) {
            // 请求失败时沿用传入的域名
        }
        // Reached when the reply is not a success or the request throws.
        return failedDomain
    }

    @Synchronized
    fun getBackupDomainJson(failedDomain: String): String {
        if (!failedDomain.equals(getActiveDomain())) {
            return getActiveDomain()
        }
        try {
            // Same flow, but no error report is sent and no validity check is made. A null reply
            // leaves the domain unchanged and returns the current active one.
            val responseData = ApiClient.plainService.fetchBackupDomainJson().toFuture().get() as BackupServiceDomain?
            responseData?.let {
                if (getActiveDomain() != it.domain) {
                    backupDomain = it.domain
                    saveBackupDomain(originDomain, it.domain)
                }
            }
            return getActiveDomain()
        } catch (e: Exception) {
            return failedDomain
        }
    }

    companion object {
        private const val DOMAIN = "domain_fetcher"

        /**
         * Both skip hooks return false, so no URL or request is skipped.
         */
        fun shouldSkip(originUrl: String): Boolean = false

        fun shouldSkipRequest(request: HttpUrl): Boolean = false

        fun rewriteUrl(originUrl: String): String {
            if (shouldSkip(originUrl)) {
                return originUrl
            }
            val originDomain = extractHost(originUrl)
            return getDomainFetcher(originDomain).replaceDomain(originUrl)
        }

        /**
         * Keyed by origin host and guarded by both the companion lock and synchronized(instances).
         */
        private val instances = HashMap<String, BackupDomainResolver>()
        private var isInitialized = false

        @Synchronized
        fun getDomainFetcher(originDomain: String): BackupDomainResolver {
            synchronized(instances) {
                // Saved pairs are loaded once, before the first resolver is created, so stored
                // backups come ahead of new empty resolvers.
                if (!isInitialized) {
                    loadCachedDomains()
                    isInitialized = true
                }
                // A new origin starts with an empty backup, so its active domain is the origin
                // itself.
                return instances.getOrPut(originDomain) {
                    BackupDomainResolver(originDomain, "")
                }
            }
        }

        fun getDomainFetcherForUrl(request: HttpUrl): BackupDomainResolver {
            val host = request.host
            val index = host.lastIndexOf('.')

            val domain = host.substring(index + 1)
            return getDomainFetcher(domain)
        }

        /**
         * Gives the printed stack trace of the real failure as text, for the error report.
         */
        fun stackTraceOf(throwable: Throwable): String {
            val stringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(stringWriter))
            return stringWriter.toString()
        }

        private fun loadCachedDomains() {
            // Each stored key is an origin and each value, via toString, its backup domain.
            SpManager.getSpObject(AppSettings.getApp(), DOMAIN)?.let {
                it.all.forEach { (key, value) ->
                    instances[key] = BackupDomainResolver(key, value.toString())
                }
            }
        }

        private fun saveBackupDomain(domainKey: String, domainValue: String) {
            // An empty value, or one equal to the origin, deletes the key, so loadCachedDomains
            // never rebuilds a mapping that changes nothing.
            if (TextUtils.isEmpty(domainValue) || domainKey == domainValue) {
                SpManager.removeKey(AppSettings.getApp(), DOMAIN, domainKey)
            } else {
                SpManager.putString(AppSettings.getApp(), DOMAIN, domainKey, domainValue)
            }
        }

        // 取 "//" 之后、第一个 "/" 之前的部分；没有路径时原样返回
        private fun extractHost(url: String): String {
            val protocolEnd = url.indexOf("//")
            if (protocolEnd == -1) {
                return url
            }

            val hostStart = protocolEnd + 2
            val hostEnd = url.substring(hostStart).indexOf("/")
            return if (hostEnd == -1) {
                url
            } else {
                url.substring(hostStart, hostStart + hostEnd)
            }
        }
    }

}
