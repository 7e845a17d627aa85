/*
 * Runs each request through a domain failover chain. Before sending, the original domain in the
 * URL is swapped for the fetcher's active domain. On an IOException that looks like a DNS failure,
 * it retries once on a backup domain. Otherwise, or if that retry fails, handleFailure tries a CDN
 * host and then a direct IP taken from AppSettings.ipCdnResponse. When the fallback switch is off
 * or every step fails, it throws a SwitchException carrying the cause and the last host. The
 * check*Fault methods throw synthetic errors in ProxyModeHolder test modes to drive these paths.
 */
package app.net.interceptors

import android.text.TextUtils
import app.context.AppSettings
import app.network.RequestRewriter
import com.galtenor.kxqp.model.IpCdnResponse
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.AppFlags
import com.galtenor.kxqp.util.BackupDomainResolver
import com.galtenor.kxqp.util.FallbackSwitch
import com.galtenor.kxqp.util.ProxyModeHolder
import app.network.error.SwitchException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.UnknownHostException
import logging.BaseConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 域名拦截器
 * 拦截前域名切换域名，拦截后按照具体情况来切换或者做容灾处理
 */
class DomainSwitchInterceptor: Interceptor {

    companion object {
        /**
         * Hosts that the test fault checks below compare against.
         */
        private const val BACKUP_TEST: String = "backup-a.example"
        private const val DNS_TEST : String = "backup-b.example"
        val instance by lazy { DomainSwitchInterceptor() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url
        //不做其他处理
        if (BackupDomainResolver.shouldSkipRequest(url)) {
            return chain.proceed(request)
        }
        //调试信息仅拼接，不输出
        if (AppFlags.enabled) {
            "intercept: $url"
        }
        //是否是获取备用域名的请求
        val isFetchBackupDomainRequest = url.toString() == "https://domain.backend.example/backup/domain/v1"
        // For the backup domain list URL, the fetcher is looked up by host alone. On failure,
        // getBackupDomainJson is used instead of getBackupDomain.
        val originDomainFetcher = if (isFetchBackupDomainRequest) {
            BackupDomainResolver.getDomainFetcher(url.host)
        } else {
            BackupDomainResolver.getDomainFetcherForUrl(url)
        }
        val originDomain = originDomainFetcher.originDomain
        //线上域名，非线上域名为域名容灾策略生效
        val domain = originDomainFetcher.getActiveDomain()
        //如果当前域名已经是备用域名了，则替换
        if (!TextUtils.equals(originDomain, domain)) {
            if (AppFlags.enabled) {
                BaseConfig.log(
                    "DomainInterceptor",
                    "intercept: $url found backupDomain: $domain for $originDomain"
                )
            }
            request = request.newBuilder()
                .url(url.toString().replace(originDomain, domain))
                .build()
        }
        return try {
            // In test modes this throws before any network call, so the catch below handles it as
            // if it were a real failure.
            checkBackupDomainFault(domain, isFetchBackupDomainRequest)
            chain.proceed(request)
        } catch (e: IOException) {
            if (AppFlags.enabled) {
                "intercept: $url e = $e"
            }
            // With no network, the backup lookup is skipped and the request goes straight to the
            // CDN/IP fallback or to a SwitchException.
            if (!AccelerateHelper.instance.isNetworkAvailable()) { //没网络
                handleFailure(chain, e, domain)
            } else {
                val backupDomain = if (((e is UnknownHostException) || (Regex("127\\.0\\.0\\.1|0\\.0\\.0\\.0").containsMatchIn(BackupDomainResolver.stackTraceOf(e))))) {
                    if (isFetchBackupDomainRequest) {
                        originDomainFetcher.getBackupDomainJson(domain)
                    } else {
                        originDomainFetcher.getBackupDomain(domain, e)
                    }
                } else {
                    domain
                }
                //还是拿原来的就直接走切域名流程
                if (TextUtils.equals(domain, backupDomain)) {
                    //切换域名
                    handleFailure(chain, e, domain)
                } else {
                    if (AppFlags.enabled) {
                        BaseConfig.log("DomainInterceptor", "intercept: $url occur error and found newBackupDomain: $backupDomain for $domain")
                    }
                    try {
                        // The check uses the current domain, not the backup. In DNS test modes a
                        // test host therefore fails the backup attempt too.
                        checkDnsFault(domain)
                        // request.url already carries the domain from the earlier rewrite, so this
                        // replace swaps in backupDomain.
                        val backupRequest = request.newBuilder()
                            .url(request.url.toString().replace(domain, backupDomain))
                            .build()
                        chain.proceed(backupRequest)
                    } catch (e1: IOException) {
                        if (AppFlags.enabled) {
                            "intercept: $url  switch to backup e = $e"
                        }
                        //切换域名
                        handleFailure(chain, e1, backupDomain)
                    }
                }
            }
        }
    }

    /**
     * 切换域名
     */
    private fun handleFailure(
        originChain: Interceptor.Chain,
        ioException: IOException,
        baseHost: String?
    ): Response {
        // With fallback disabled, the request fails at once and no CDN or IP attempt is made.
        if (!FallbackSwitch.isEnabled()) {
            throw SwitchException(ioException, baseHost)
        }
        return switchToCdn(originChain, ioException, baseHost)
    }

    /**
     * 从cdn获取
     *
     */
    @Throws(SwitchException::class)
    private fun switchToCdn(
        originChain: Interceptor.Chain,
        ioException: IOException,
        baseHost: String?
    ): Response {
        // originChain.request() is the request as it was received, before this interceptor rewrote
        // it, so the CDN and IP entries are looked up by the original host.
        val url = originChain.request().url
        val host = url.host
        //调试信息仅拼接，不输出
        if(AppFlags.enabled) {
            "switchToCdn: $url 切换到CDN请求"
        }
        val defaultInfoList = AppSettings.ipCdnResponse.get().defaultInfoList
        val firstOrNull = defaultInfoList.firstOrNull { it.host == host }
        var cdnList = firstOrNull?.cdn
        // Null and empty values both become "", so a missing entry and a blank cdn field are
        // treated alike.
        if (TextUtils.isEmpty(cdnList)) {
            cdnList = ""
        }
        val cdn = cdnList ?: ""
        return if (TextUtils.isEmpty(cdn)) { //没有可用的cdn，切换到直连ip
            if (AppFlags.enabled) {
                "switchToCdn: $url 没有可用CDN"
            }
            switchToDirectIp(originChain, ioException, baseHost)
        } else { //创建新请求
            // Only the host changes; the scheme, path and query stay the same.
            val newUrl = url.newBuilder().host(cdn).build()
            if (AppFlags.enabled) {
                "switchToCdn: $url 切换到CDN域名重试 $newUrl"
            }
            return try {
                //触发发生DNS解析异常
                checkDnsTestFault()
                //使用cdn请求，使用系统请求
                val proceed = originChain.proceed(originChain.request().newBuilder().url(newUrl).build())
                // A response that is not 200 is still returned. Only an IOException leads on to
                // the direct IP step.
                val isSuccessful = proceed.code == HttpURLConnection.HTTP_OK
                if (AppFlags.enabled) {
                    "switchToDirectIp: $url  CDN请求请求 ${if (isSuccessful) "成功" else "失败 responseCode = ${proceed.code}"}"
                }
                proceed
            } catch (e: IOException) {
                if (AppFlags.enabled) {
                    "switchToCdn: $url CDN请求失败 $e"
                }
                // The original ioException is passed on, not the CDN error, and the CDN host
                // becomes the host reported.
                return switchToDirectIp(originChain, ioException, cdn)
            }
        }
    }

    /**
     * 直接IP
     *
     */
    @Throws(SwitchException::class)
    private fun switchToDirectIp(
        originChain: Interceptor.Chain,
        ioException: IOException,
        baseHost: String?
    ): Response {
        val url = originChain.request().url
        val host = url.host
        //调试信息仅拼接，不输出
        if(AppFlags.enabled) {
            "switchToDirectIp: $url 切换到IP直连"
        }
        val defaultInfoList = AppSettings.ipCdnResponse.get().defaultInfoList
        val info = defaultInfoList.firstOrNull { it.host == host }
        var ipList: String? = null
        // As with CDN, a null or empty ip leaves ip empty, which triggers the SwitchException
        // below.
        if (TextUtils.isEmpty(info?.ip).not()) {
            ipList = info?.ip
        }
        val ip = ipList ?: ""
        if(TextUtils.isEmpty(ip)) { //没有可用IP，抛出异常
            if(AppFlags.enabled) {
                "switchToDirectIp: $url 没有对应的直连IP"
            }
            throw SwitchException(ioException, baseHost)
        } else { //使用IP请求
            val newUrl = url.newBuilder().host(ip).build()
            if (AppFlags.enabled) {
                "switchToDirectIp: $url 切换到IP直连重试 $newUrl"
            }
            return try {
                val request: Request = originChain.request()
                val ipOkRequest = RequestRewriter.applyHost(
                    request.newBuilder().url(newUrl),
                    newUrl.host,
                    url.host
                ).build()
                val proceed = originChain.proceed(ipOkRequest)
                val isSuccessful = proceed.code == HttpURLConnection.HTTP_OK
                if (AppFlags.enabled) {
                    "switchToDirectIp: $url IP直连请求 ${if (isSuccessful) "成功" else "失败 responseCode = ${proceed.code}"}"
                }
                proceed
            } catch (e: IOException) {
                if (AppFlags.enabled) {
                    "switchToDirectIp: $url IP直连请求失败 $e"
                }
                // Unlike the CDN step, this wraps the direct IP failure itself, together with the
                // IP.
                throw SwitchException(e, ip)
            }
        }
    }

    /**
     * 测试模式下模拟备用域名异常
     */
    @Throws(IOException::class)
    private fun checkBackupDomainFault(backupDomain: String?, isBackupDomainRequest: Boolean) {
        // Backup mode fails when the active domain equals BACKUP_TEST. Backup2 mode fails the
        // backup domain list request whatever its host.
        val holder = ProxyModeHolder
        if((holder.isBackupMode() && BACKUP_TEST == backupDomain) ||
            (holder.isBackup2Mode() && isBackupDomainRequest)) {
            throw UnknownHostException("Test UnknownHostException for backup")
        }
        checkDnsFault(backupDomain)
    }

    /**
     * 测试模式下模拟DNS异常
     */
    @Throws(IOException::class)
    private fun checkDnsFault(backupDomain: String?) {
        val holder = ProxyModeHolder
        // In both DNS modes, BACKUP_TEST throws UnknownHostException, which intercept treats as a
        // DNS failure and answers with a backup lookup. DNS_TEST throws a plain IOException, which
        // goes to handleFailure unless its trace matches the loopback pattern.
        if(holder.isDnsMode() || holder.isDns1Mode()) {
            if(BACKUP_TEST == backupDomain) {
                throw UnknownHostException("Test UnknownHostException for Dns")
            }
            if(DNS_TEST == backupDomain) {
                throw IOException("Test IOException for Dns")
            }
        }
    }

    /**
     * Only Dns1 mode triggers this. It runs before the CDN request, so that step fails and control
     * passes to direct IP.
     */
    @Throws(UnknownHostException::class)
    private fun checkDnsTestFault() {
        //触发发生DNS解析异常
        if (ProxyModeHolder.isDns1Mode()) {
            throw UnknownHostException("Test UnknownHostException for Dns1")
        }
    }
}
