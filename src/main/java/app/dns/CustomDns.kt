package app.dns

import android.content.SharedPreferences
import app.context.AppSettings
import common.ConcurrentMapFactory
import app.logger.DebugLog
import app.logger.loge
import app.prefs.SpManager
import com.galtenor.kxqp.util.AppFlags
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.xbill.DNS.ARecord
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import vip.KeyRegistry

/**
 * OkHttp Dns that resolves a hostname by trying several resolvers in a fixed fallback order,
 * starting at the resolver that last succeeded for that host. Each resolver keeps its own
 * in-memory address cache, and DNS-over-HTTPS is skipped for a while after repeated failures;
 * defaultDns is the first resolver in the order.
 */
class CustomDns(private val defaultDns: Dns) : Dns {

    /**
     * Opened on first access, which happens during init because both loaders read it. It holds the
     * host-to-resolver entries, the DNS-over-HTTPS IP lists with their timestamps, and the
     * DNS-over-HTTPS fail count and cooldown.
     */
    private val prefs: SharedPreferences by lazy {
        SpManager.getSharedPreferences2(AppSettings.getApp(), KeyRegistry.mmkvId())
    }

    /**
     * Used only by requestDnsOverHttps; the 2 s connect and 3 s read timeouts bound how long one
     * DNS-over-HTTPS attempt can hold up lookup.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()

    /**
     * Consecutive DNS-over-HTTPS failures seen by lookup; reset to 0 when DNS-over-HTTPS succeeds,
     * and it starts a cooldown once it reaches failThreshold.
     */
    private var failCount: Int = 0
    /**
     * Epoch millis before which lookup skips DNS_OVER_HTTPS; 0 means no cooldown is active.
     */
    private var cooldownUntil: Long = 0
    /**
     * A remembered resolver is used as the starting point only while its updateTime is less than 3
     * days old; older entries make lookup start again at DEFAULT.
     */
    private val cacheTtl = TimeUnit.DAYS.toMillis(3)

    // 仅维护内存缓存，持久化由SharedPreferences协程完成
    private val resolverCache = ConcurrentHashMap<String, HostResolverCacheEntry>()

    // 解析顺序：DEFAULT -> GOOGLE -> CLOUDFLARE -> DNS_OVER_HTTPS
    private val resolverOrder = listOf(
        ResolverType.DEFAULT,
        ResolverType.GOOGLE,
        ResolverType.CLOUDFLARE,
        ResolverType.DNS_OVER_HTTPS
    )

    // 各解析方式独立缓存 + TTL（毫秒）
    private val dnsCacheByResolver =
        ConcurrentHashMap<ResolverType, ConcurrentHashMap<String, DnsCacheEntry>>().apply {
            ResolverType.values().forEach { put(it, ConcurrentHashMap()) }
        }


    /**
     * Per-resolver lifetime for singleLookup's memory cache and for the DNS-over-HTTPS prefs
     * cache; for example, a GOOGLE result stored at time t expires at t + 600000.
     */
    private val resolverTtls: Map<ResolverType, Long> = mapOf(
        ResolverType.DEFAULT to TimeUnit.MINUTES.toMillis(5),
        ResolverType.GOOGLE to TimeUnit.MINUTES.toMillis(10),
        ResolverType.CLOUDFLARE to TimeUnit.MINUTES.toMillis(10),
        ResolverType.DNS_OVER_HTTPS to TimeUnit.MINUTES.toMillis(15),
    )

    /**
     * Constant names are stored in prefs and read back with valueOf, so renaming a constant makes
     * existing stored entries fail to load.
     */
    private enum class ResolverType { DEFAULT, GOOGLE, CLOUDFLARE, DNS_OVER_HTTPS }

    // DNS_OVER_HTTPS 失败退避策略
    private val failThreshold = 3
    /**
     * With failThreshold 3, the third consecutive DNS-over-HTTPS failure sets cooldownUntil to now
     * plus 10 minutes.
     */
    private val cooldownMillis = TimeUnit.MINUTES.toMillis(10)

    /**
     * Restores persisted state before the first lookup, so a new instance resumes from the saved
     * resolver choices and any running cooldown.
     */
    init {
        val tag = "CustomDns"
        log(tag, "[init] loadHostnameResolverCacheFromPrefs start")
        loadHostnameResolverCacheFromPrefs()
        loadFailCountAndCooldownFromPrefs()
        log(tag, "[init] loadHostnameResolverCacheFromPrefs done, cache size: ${resolverCache.size}")
    }

    /**
     * Passes the block to ConcurrentMapFactory.launch; callers in this class use it for prefs
     * writes, background refreshes and pre-resolution, and do not use a result from it.
     */
    private fun launchInAppScope(block: suspend () -> Unit) {
        ConcurrentMapFactory.launch {
            block()
        }
    }

    /**
     * Absent keys default to 0, which means no recorded failures and no cooldown.
     */
    private fun loadFailCountAndCooldownFromPrefs() {
        failCount = prefs.getInt("dns_over_https_fail_count", 0)
        cooldownUntil = prefs.getLong("dns_over_https_cooldown_until", 0L)
        log("CustomDns", "[mmkv] load DNS_OVER_HTTPS state: failCount=$failCount, cooldownUntil=$cooldownUntil")
    }

    /**
     * Reads every "dns_hostname_resolver_cache_<host>" key, each holding the JSON written by
     * saveHostnameResolverCacheEntryToPrefs, and recovers the hostname by stripping the prefix.
     */
    private fun loadHostnameResolverCacheFromPrefs() {
        val tag = "CustomDns"
        try {
            val prefix = "dns_hostname_resolver_cache_"
            // A single try wraps the whole loop, so bad JSON or an unknown resolver name stops
            // loading the remaining keys; entries loaded before the error stay in resolverCache.
            prefs.all.keys.filter { it.startsWith(prefix) }.forEach { key ->
                val hostname = key.removePrefix(prefix)
                val jsonStr = prefs.getString(key, null) ?: return@forEach
                val obj = JSONObject(jsonStr)
                val resolverType = ResolverType.valueOf(obj.getString("resolverType"))
                val updateTime = obj.getLong("updateTime")
                resolverCache[hostname] = HostResolverCacheEntry(resolverType, updateTime)
                log(tag, "[mmkv] load cache: $hostname -> $resolverType, updateTime=$updateTime")
            }
        } catch (e: Exception) {
            log(tag, "[mmkv] load cache error: ${e.message}")
        }
    }

    /**
     * expireTime is absolute epoch millis, compared directly against System.currentTimeMillis().
     */
    private data class DnsCacheEntry(val addresses: List<InetAddress>, val expireTime: Long)
    private data class HostResolverCacheEntry(val resolverType: ResolverType, var updateTime: Long)

    /**
     * Gated on AppFlags.enabled; the DebugLog.log calls elsewhere take a lambda that builds the
     * message.
     */
    private fun log(tag: String, message: String) {
        if (AppFlags.enabled) loge(tag, message)
    }

    /**
     * Tries each server in order and returns the first non-empty list of ARecord addresses. An
     * error moves on to the next server and is remembered; if every server fails, it throws
     * UnknownHostException carrying the last error message.
     */
    private fun lookupBySimpleResolver(
        hostname: String,
        timeoutMillis: Long,
        name: String,
        servers: List<String>
    ): List<InetAddress> {
        var lastException: Throwable? = null
        for (server in servers) {
            try {
                DebugLog.log("CustomDns", 2) {
                    "[lookupBySimpleResolver] $hostname via $name/$server"
                }
                // A fresh Lookup is built per server so that each attempt uses only that server's
                // resolver.
                val lookup = Lookup(hostname, 1)
                // The timeout is given in whole seconds here: 2000 ms becomes 2, and any value
                // under 1000 ms becomes 0.
                lookup.setResolver(SimpleResolver(server).apply { setTimeout((timeoutMillis / 1000).toInt()) })
                // A null result is turned into an exception, caught below and recorded as
                // lastException.
                val result = lookup.run()
                    ?: throw UnknownHostException("Unable to resolve host $hostname, dns,$name,$server")
                // If no ARecord is present, the loop moves to the next server without setting
                // lastException, so the final message can end in null.
                val addresses = result.mapNotNull { if (it is ARecord) it.address else null }
                if (addresses.isNotEmpty()) {
                    DebugLog.log("CustomDns", 2) {
                        "[lookupBySimpleResolver] $hostname via $name/$server success: ${addresses.map { it.hostAddress }}"
                    }
                    return addresses
                }
            } catch (t: Throwable) {
                lastException = t
                DebugLog.log("CustomDns", 2) {
                    "[lookupBySimpleResolver] $hostname via $name/$server fail: ${t.message}"
                }
            }
        }
        DebugLog.log("CustomDns", 2) {
            "[lookupBySimpleResolver] $hostname all $name servers failed: ${lastException?.message}"
        }
        throw UnknownHostException("Unable to resolve host $hostname, dns,$name, all servers failed: ${lastException?.message}")
    }

    /**
     * Delegates to the injected Dns; its exceptions propagate to singleLookup and then to lookup's
     * catch.
     */
    private fun lookupDefaultDns(hostname: String): List<InetAddress> {
        DebugLog.log("CustomDns", 2) {
            "[lookupDefaultDns] $hostname"
        }
        return defaultDns.lookup(hostname)
    }

    // Google Public DNS
    private fun lookupGoogleDns(hostname: String): List<InetAddress> {
        // A single-server list; lookupBySimpleResolver's loop would also accept more servers.
        val servers = listOf("8.8.8.8")
        return lookupBySimpleResolver(hostname, 2000, "Google", servers)
    }

    /**
     * Same shape as the Google path, with a 2000 ms timeout that lookupBySimpleResolver turns into
     * 2 seconds.
     */
    private fun lookupCloudflareDns(hostname: String): List<InetAddress> {
        val servers = listOf("1.1.1.1")
        return lookupBySimpleResolver(hostname, 2000, "Cloudflare", servers)
    }

    /**
     * 使用DNS-over-HTTPS方式解析域名（优先读缓存，有缓存直接用，异步更新缓存）
     * @param hostname 域名
     * @return 解析后的IP地址列表
     */
    private fun lookupDnsOverHttps(hostname: String): List<InetAddress> {
        DebugLog.log("CustomDns", 2) {
            "[lookupDnsOverHttps] $hostname"
        }
        val cacheKey = "dns_over_https_cache_$hostname"
        val cacheTimeKey = "${cacheKey}_time"
        val cachedIpList = prefs.getString(cacheKey, null)
        val cachedTime = prefs.getLong(cacheTimeKey, 0L)
        // 有缓存且未过期，直接使用缓存
        if (!cachedIpList.isNullOrEmpty() && (System.currentTimeMillis() - cachedTime) < resolverTtls[ResolverType.DNS_OVER_HTTPS]!!) {
            // The stored values are IP literals, so getByName parses them without a network
            // lookup.
            val cachedIps = cachedIpList.split(",").map { InetAddress.getByName(it) }
            DebugLog.log("CustomDns", 2) {
                "[lookupDnsOverHttps] $hostname cache hit: ${cachedIps.map { it.hostAddress }}"
            }
            // 异步更新缓存但不阻塞当前请求
            launchInAppScope {
                try {
                    val ipList = requestDnsOverHttps(hostname)
                    if (ipList.isNotEmpty()) {
                        val newIpList = ipList.joinToString(",")
                        // 检查返回值是否变化
                        if (newIpList != cachedIpList) {
                            // The time key is rewritten only when the list changed, so an
                            // unchanged list still expires 15 minutes after its last write and the
                            // next call then blocks on a request.
                            prefs.edit().putString(cacheKey, newIpList).putLong(cacheTimeKey, System.currentTimeMillis()).apply()
                            DebugLog.log("CustomDns", 2) {
                                "[lookupDnsOverHttps] $hostname async cache update success: $newIpList"
                            }
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.log("CustomDns", 2) {
                        "[lookupDnsOverHttps] $hostname async cache update failed: ${e.message}"
                    }
                }
            }
            return cachedIps
        }
        // 无缓存或缓存已过期，发起请求
        val ipList = requestDnsOverHttps(hostname)
        val result = ipList.map { InetAddress.getByName(it) }
        prefs.edit().putString(cacheKey, ipList.joinToString(",")).putLong(cacheTimeKey, System.currentTimeMillis()).apply()
        DebugLog.log("CustomDns", 2) {
            "[lookupDnsOverHttps] $hostname success: ${result.map { it.hostAddress }}"
        }
        return result
    }

    /**
     * 通过DoH协议请求域名解析，只返回A记录IP
     */
    private fun requestDnsOverHttps(hostname: String): List<String> {
        // The hostname is inserted into the query string without encoding.
        val url = "https://cloudflare-dns.com/dns-query?name=$hostname&type=A"
        val request = Request.Builder()
            .url(url)
            .header("accept", "application/dns-json")
            .build()
        // execute blocks the calling thread, bounded by httpClient's timeouts.
        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            DebugLog.log("CustomDns", 2) {
                "[requestDnsOverHttps] $hostname fail: code=${response.code}"
            }
            throw UnknownHostException("DNS-over-HTTPS request failed with code: ${response.code}")
        }
        val responseBody = response.body?.string() ?: throw UnknownHostException("Empty response")
        val jsonResponse = JSONObject(responseBody)
        if (jsonResponse.getInt("Status") != 0) {
            DebugLog.log("CustomDns", 2) {
                "[requestDnsOverHttps] $hostname fail: status=${jsonResponse.getInt("Status")}"
            }
            throw UnknownHostException("DNS-over-HTTPS returned error status: ${jsonResponse.getInt("Status")}")
        }
        val answers: JSONArray = jsonResponse.getJSONArray("Answer")
        val ipList = mutableListOf<String>()
        for (i in 0 until answers.length()) {
            val answer = answers.getJSONObject(i)
            // Only entries whose type field equals 1 are kept, and their "data" strings are
            // returned as IP text.
            if (answer.getInt("type") == 1) {
                ipList.add(answer.getString("data"))
            }
        }
        if (ipList.isEmpty()) {
            DebugLog.log("CustomDns", 2) {
                "[requestDnsOverHttps] $hostname no A records"
            }
            throw UnknownHostException("No A records found for host: $hostname")
        }
        return ipList
    }

    // 持久化DNS_OVER_HTTPS状态（失败次数、冷却时间）
    private fun saveFailCountAndCooldownToPrefs() {
        prefs.edit()
            .putInt("dns_over_https_fail_count", failCount)
            .putLong("dns_over_https_cooldown_until", cooldownUntil)
            .apply()
        log("CustomDns", "[mmkv] save DNS_OVER_HTTPS state: failCount=$failCount, cooldownUntil=$cooldownUntil")
    }

    // 异步持久化hostname缓存
    private fun saveHostnameResolverCacheEntryToPrefs(hostname: String, entry: HostResolverCacheEntry) {
        val tag = "CustomDns"
        launchInAppScope {
            try {
                val jsonObj = JSONObject()
                jsonObj.put("resolverType", entry.resolverType.name)
                jsonObj.put("updateTime", entry.updateTime)
                prefs.edit().putString("dns_hostname_resolver_cache_$hostname", jsonObj.toString()).apply()
                log(tag, "[mmkv] save cache: $hostname -> ${entry.resolverType}, updateTime=${entry.updateTime}")
            } catch (e: Exception) {
                log(tag, "[mmkv] save cache error: $hostname, ${e.message}")
            }
        }
    }

    private fun singleLookup(hostname: String, type: ResolverType): List<InetAddress> {
        DebugLog.log("CustomDns", 2) {
            "[singleLookup] $hostname use $type"
        }

        // 常量：用于防止对 DNS over HTTPS 基础域名的递归解析
        val dohBaseDomain = "cloudflare-dns.com"
        val invalidIpAddress = "127.0.0.1"

        // 跳过 CLOUDFLARE 解析 DoH 基础域名，避免递归
        if (type == ResolverType.CLOUDFLARE && hostname.equals(dohBaseDomain, ignoreCase = true)) {
            DebugLog.log("CustomDns", 2) {
                "Skip CLOUDFLARE for $dohBaseDomain to avoid recursion"
            }
            throw UnknownHostException("Skip CLOUDFLARE for $dohBaseDomain to avoid recursion")
        }

        // 1. 检查当前解析方式的缓存
        val cache = dnsCacheByResolver[type]
        val cacheEntry = cache?.get(hostname)
        if (cacheEntry != null && System.currentTimeMillis() < cacheEntry.expireTime) {
            DebugLog.log("CustomDns", 2) {
                "[singleLookup] $hostname $type cache hit: ${cacheEntry.addresses.map { it.hostAddress }}"
            }
            if (cacheEntry.addresses.none { it.hostAddress == invalidIpAddress }) {
                return cacheEntry.addresses
            }
            // 缓存包含 127.0.0.1，视为无效并移除
            DebugLog.log("CustomDns", 2) {
                "[singleLookup] $hostname $type cache invalid: contains $invalidIpAddress"
            }
            cache?.remove(hostname)
        } else if (cacheEntry != null) {
            // 缓存过期，移除
            cache?.remove(hostname)
            DebugLog.log("CustomDns", 2) {
                "[singleLookup] $hostname $type cache expired"
            }
        }

        // 2. 解析
        val result = when (type) {
            ResolverType.DEFAULT -> lookupDefaultDns(hostname)
            ResolverType.GOOGLE -> lookupGoogleDns(hostname)
            ResolverType.CLOUDFLARE -> lookupCloudflareDns(hostname)
            ResolverType.DNS_OVER_HTTPS -> lookupDnsOverHttps(hostname)
        }

        // 3. 解析结果包含 127.0.0.1 视为无效
        if (result.any { it.hostAddress == invalidIpAddress }) {
            DebugLog.log("CustomDns", 2) {
                "[singleLookup] $hostname $type invalid: contains $invalidIpAddress"
            }
            throw UnknownHostException("解析结果包含$invalidIpAddress, 视为无效: $hostname, $type")
        }

        // 4. 写入缓存
        val now = System.currentTimeMillis()
        // Every ResolverType has an entry in resolverTtls, so the 5-minute fallback is not
        // reached.
        val ttl = resolverTtls[type] ?: TimeUnit.MINUTES.toMillis(5)
        // For example, a DEFAULT result at now = 1000 gets expireTime 301000.
        cache?.set(hostname, DnsCacheEntry(result, now + ttl))
        DebugLog.log("CustomDns", 2) {
            "[singleLookup] $hostname $type cache set: ${result.map { it.hostAddress }}, expire=${now + ttl}"
        }
        return result
    }

    /**
     * Entry point called by OkHttp. It walks the resolver list from a start index, returns the
     * first success, updates backoff state and the remembered resolver, and throws
     * UnknownHostException when every resolver fails or is skipped.
     */
    override fun lookup(hostname: String): List<InetAddress> {

        // 常量：用于防止对 DNS over HTTPS 基础域名的递归解析
        val dohBaseDomain = "cloudflare-dns.com"

        val now = System.currentTimeMillis()
        DebugLog.log("CustomDns", 2) {
            "[lookup] hostname=$hostname, cache size=${resolverCache.size}"
        }
        val cacheEntry = resolverCache[hostname]
        // 1. 构造检查列表顺序，如果是 DNS over HTTPS 基础域名，跳过 DNS_OVER_HTTPS 方式，避免递归
        val originalOrder = if (hostname.equals(dohBaseDomain, ignoreCase = true)) {
            listOf(
                ResolverType.DEFAULT,
                ResolverType.GOOGLE,
                ResolverType.CLOUDFLARE,
            )
        } else {
            resolverOrder
        }


        // For example, a fresh GOOGLE entry gives index 1, so GOOGLE, CLOUDFLARE and
        // DNS_OVER_HTTPS are tried and DEFAULT is not. indexOf returns -1 when the remembered type
        // is absent from the shortened list, and coerceAtLeast turns that into 0.
        val startIndex = if (cacheEntry != null && (now - cacheEntry.updateTime) < cacheTtl) {
            DebugLog.log("CustomDns", 2) {
                "[lookup] cache hit: $hostname, resolverType=${cacheEntry.resolverType}, updateTime=${cacheEntry.updateTime}"
            }
            originalOrder.indexOf(cacheEntry.resolverType).coerceAtLeast(0)
        } else {
            // 无缓存或缓存已过期，从第一个方式开始
            if (cacheEntry != null) {
                DebugLog.log("CustomDns", 2) {
                    "[lookup] cache expired: $hostname, resolverType=${cacheEntry.resolverType}, updateTime=${cacheEntry.updateTime}"
                }
            }
            0
        }
        // 2. 检查列表
        val checkList = originalOrder.subList(startIndex, originalOrder.size)
        var lastError: String? = null
        for (type in checkList) {
            // 3. DNS_OVER_HTTPS冷却策略
            if (type == ResolverType.DNS_OVER_HTTPS && System.currentTimeMillis() < cooldownUntil) {
                DebugLog.log("CustomDns", 2) {
                    "[lookup] DNS_OVER_HTTPS in cooldown, skip. Until: $cooldownUntil, now: ${System.currentTimeMillis()}"
                }
                continue
            }
            try {
                DebugLog.log("CustomDns", 2) {
                    "[lookup] try resolver: $type for $hostname"
                }
                val result = singleLookup(hostname, type)
                // 4. DNS_OVER_HTTPS成功自动清空失败计数和冷却时间
                if (type == ResolverType.DNS_OVER_HTTPS && (failCount > 0 || cooldownUntil > 0)) {
                    failCount = 0
                    cooldownUntil = 0
                    launchInAppScope { saveFailCountAndCooldownToPrefs() }
                    DebugLog.log("CustomDns", 2) {
                        "[lookup] DNS_OVER_HTTPS success, clear fail count and cooldown"
                    }
                }
                // 5. 更新缓存并写入SharedPreferences
                val entry = resolverCache[hostname]
                // The entry is replaced only when the resolver changed, and it uses the now
                // captured at the start of lookup.
                if (entry == null || entry.resolverType != type) {
                    val newEntry = HostResolverCacheEntry(type, now)
                    resolverCache[hostname] = newEntry
                    saveHostnameResolverCacheEntryToPrefs(hostname, newEntry)
                    DebugLog.log("CustomDns", 2) {
                        "[lookup] update cache: $hostname -> $type @ $now"
                    }
                }
                DebugLog.log("CustomDns", 2) {
                    "[lookup] success: $hostname -> $type, result=${result.map { it.hostAddress }}"
                }
                return result
            } catch (e: Exception) {
                lastError = e.message
                // 6. DNS_OVER_HTTPS失败累计进入冷却期
                if (type == ResolverType.DNS_OVER_HTTPS) {
                    // After a cooldown ends, failCount is still at least 3, so a single further
                    // failure (for example 3 becoming 4) starts a new cooldown at once.
                    failCount++
                    DebugLog.log("CustomDns", 2) {
                        "[lookup] DNS_OVER_HTTPS fail count: $failCount"
                    }
                    if (failCount >= failThreshold) {
                        cooldownUntil = System.currentTimeMillis() + cooldownMillis
                        DebugLog.log("CustomDns", 2) {
                            "[lookup] DNS_OVER_HTTPS enter cooldown until $cooldownUntil"
                        }
                    }
                    // Persisted after every DNS-over-HTTPS failure, whether or not a cooldown was
                    // started.
                    launchInAppScope { saveFailCountAndCooldownToPrefs() }
                }
                DebugLog.log("CustomDns", 2) {
                    "[lookup] fail: $hostname -> $type, error=${e.message}"
                }
            }
        }
        DebugLog.log("CustomDns", 2) {
            "[lookup] all resolvers failed: $hostname"
        }
        // Includes the last resolver's error message when one was recorded; a run where every
        // attempt was skipped has none.
        throw UnknownHostException("无法解析域名: $hostname" + (lastError?.let { ", last error: $it" } ?: ""))
    }

    /**
     * 预解析域名：一次性从常用DNS源获取解析结果并保存到缓存中
     * @param domains 要预解析的域名列表
     */
    fun preResolveDomains(domains: List<String>) {
        val tag = "CustomDns"
        domains.forEach { domain ->
            launchInAppScope {
                try {
                    lookup(domain)
                    log(tag, "[preResolve] $domain success")
                } catch (e: Exception) {
                    log(tag, "[preResolve] $domain fail: ${e.message}")
                }
            }
        }
    }

    companion object
}
