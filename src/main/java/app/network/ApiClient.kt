/*
 * Builds the app's Retrofit ApiService instances, each pairing the same base URL with its own
 * OkHttp client, a converter factory and an RxJava2 call adapter. The shared clients are built
 * eagerly, in declaration order, when the object first initializes. Each starts from
 * newHttpClientBuilder, which, when FallbackSwitch is enabled, adds a hostname verifier keyed to
 * the CDN entries in AppSettings and, on Android 8 or later, the CustomDns resolver. Services are
 * created lazily on first access, so only the ones a caller touches are set up. The object also
 * offers an RxJava observer factory and a global RxJava error handler.
 */
package app.network

import app.context.AppSettings
import app.dns.CustomDns
import app.net.interceptors.ApiFailureReportInterceptor
import app.net.interceptors.CipherModeInterceptor
import app.net.interceptors.DeviceUserInterceptor
import app.net.interceptors.DomainSwitchInterceptor
import app.net.interceptors.ForwardInterceptor
import app.net.interceptors.PassThroughInterceptor
import app.net.interceptors.UserAgentInterceptor
import app.retrofit.converter.DecryptingConverterFactory
import app.retrofit.converter.EncryptedConverterFactory
import app.retrofit.converter.EncryptedRequestConverterFactory
import app.retrofit.converter.FormConverterFactory
import app.retrofit.converter.FormRequestConverterFactory
import app.retrofit.converter.JsonConverterFactory
import app.retrofit.converter.ParamsConverterFactory
import app.network.error.ErrorConsumer
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.FallbackSwitch
import com.galtenor.kxqp.util.SdkVersionChecker
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.X509TrustManager
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import unnamed.BaseHandler

object ApiClient {
    val gson = Gson()

    /**
     * Base URL of every service. The system property "kxqp.api.url" points the app at another
     * server, such as the local replacement server that runs and tests start on this machine.
     */
    @JvmStatic
    val baseUrl: String = System.getProperty("kxqp.api.url") ?: "https://api.dualspace.example/"

    /**
     * 默认主机验证器：只验证主机名与证书是否一致
     */
    private val defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    /**
     * Built before any client, because newHttpClientBuilder reads it while the eagerly built
     * clients below are created. The pre-resolve list is passed only when kxqp.api.url is unset,
     * which is the same check that decides baseUrl.
     */
    private val dnsResolver = CustomDns(Dns.SYSTEM).apply {
        val preResolveDomains = listOf(
            "api.dualspace.example",
            "log.dualspace.example",
            "ad.dualspace.example",
            "user.dualspace.example",
            "cloudflare-dns.com"
        )
        if (System.getProperty("kxqp.api.url") == null) preResolveDomains(preResolveDomains)
    }

    /**
     * 修改主机验证器：命中CDN配置的主机改用配置中的证书域名验证
     */
    private val hostVerifier: (String, SSLSession) -> Boolean = { hostname: String, session: SSLSession ->
        matchesCdnHost(hostname, session)
    }

    /**
     * Shared by the default, direct, ping, legacy and cdn services. It relies on dnsResolver and
     * hostVerifier already being set, which holds only because both are declared above it; moving
     * them below would leave them null while this client is built.
     */
    private val client = newHttpClientBuilder()
        .addCommonInterceptors()
        .addInterceptor(PassThroughInterceptor.instance)
        .build()

    private val trustManager: X509TrustManager = Platform.get().platformTrustManager()
    private val sslSocketFactory: SniSocketFactory = SniSocketFactory(Platform.get().newSslSocketFactory(trustManager))

    /**
     * Like every lazy service here, it uses Kotlin's default synchronized lazy, so concurrent
     * first accesses still build one instance.
     */
    @JvmStatic
    val defaultService: ApiService by lazy {
        createDefaultService()
    }

    @JvmStatic
    val longTimeoutService: ApiService by lazy {
        createLongTimeoutService()
    }
    private val shortTimeoutService: ApiService by lazy {
        createShortTimeoutService()
    }

    private val legacyService: ApiService by lazy {
        createLegacyService()
    }

    private val cdnService: ApiService by lazy {
        createCdnService()
    }

    @JvmStatic
    val pingService: ApiService by lazy {
        createPingService()
    }

    @JvmStatic
    val alternateService: ApiService by lazy {
        createAlternateService()
    }
    val sessionService: ApiService by lazy {
        createSessionService()
    }

    @JvmStatic
    val plainService: ApiService by lazy {
        createPlainService()
    }

    @JvmStatic
    val directService: ApiService by lazy {
        createDirectService()
    }

    /**
     * Not a separate instance: every read returns legacyService, and the first read is what builds
     * it.
     */
    @JvmStatic
    val legacyFormattedService: ApiService
        get() {
            return legacyService
        }

    @JvmStatic
    val proxyService: ApiService by lazy {
        createProxyService()
    }

    @JvmStatic
    val interceptedService: ApiService by lazy {
        createInterceptedService()
    }

    @JvmStatic
    val relayService: ApiService by lazy {
        createRelayService()
    }

    /**
     * Finds the first CDN entry whose ip equals the host being connected to and checks the
     * certificate against that entry's certificateHost. If no entry matches, or the matching entry
     * has a null certificateHost, the host itself is checked. For example, a request addressed to
     * a listed IP passes only if the certificate is valid for that entry's certificateHost, not
     * for the IP string.
     */
    private fun matchesCdnHost(hostname: String, session: SSLSession): Boolean {
        val expectedHostname = defaultHostnameVerifier
        val certificateHostName = AppSettings.ipCdnResponse.get()
            .defaultInfoList.firstOrNull { it.ip == hostname }?.certificateHost ?: hostname
        return expectedHostname.verify(certificateHostName, session)
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so these four run on the
     * request in this order, before any interceptor a caller appends afterwards.
     */
    private fun OkHttpClient.Builder.addCommonInterceptors(): OkHttpClient.Builder {
        return addInterceptor(ApiFailureReportInterceptor.instance)
            .addInterceptor(CipherModeInterceptor.instance)
            .addInterceptor(ForwardInterceptor.instance)
            .addInterceptor(DomainSwitchInterceptor.instance)
    }

    /**
     * Same interceptor chain as client, but with 10-second connect and read timeouts. It is shared
     * by proxyService and shortTimeoutService.
     */
    private val shortTimeoutClient: OkHttpClient = newHttpClientBuilder()
        .addCommonInterceptors()
        .addInterceptor(PassThroughInterceptor.instance)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Each call creates a new OkHttpClient, so clients from separate calls do not share a
     * connection pool or dispatcher. There are three cases: switch on with Android 8 or later
     * gives the custom DNS plus the verifier; switch on with an older version gives the verifier
     * only; switch off gives OkHttp's defaults. FallbackSwitch and the SDK version are read each
     * time this runs, so lazily built services reflect the switch as it stands on their first
     * access.
     */
    private fun newHttpClientBuilder(): OkHttpClient.Builder {
        return if (FallbackSwitch.isEnabled()) {
            if (SdkVersionChecker.isAndroid8OrLater()) {
                OkHttpClient().newBuilder()
                    .dns(dnsResolver)
                    .hostnameVerifier { hostname, session ->
                        hostVerifier(hostname, session)
                    }
            } else {
                OkHttpClient().newBuilder().hostnameVerifier { hostname, session ->
                    hostVerifier(hostname, session)
                }
            }
        } else {
            OkHttpClient().newBuilder()
        }
    }

    /**
     * The only client that adds DeviceUserInterceptor. It is used only by sessionService.
     */
    private val sniClient: OkHttpClient = newHttpClientBuilder()
        .addCommonInterceptors()
        .addInterceptor(DeviceUserInterceptor.instance)
        .addInterceptor(PassThroughInterceptor.instance)
        .build()

    /**
     * Retrofit requires a base URL that has a path to end in '/', so a kxqp.api.url override
     * without the trailing slash makes this builder, and every other one here, throw.
     */
    private fun createProxyService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(shortTimeoutClient)
            .addConverterFactory(ParamsConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createDirectService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ParamsConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Builds a private client that has ForwardInterceptor but not the other common interceptors.
     * The DNS and verifier still follow newHttpClientBuilder.
     */
    private fun createInterceptedService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                newHttpClientBuilder()
                    .addInterceptor(ForwardInterceptor.instance)
                    .addInterceptor(PassThroughInterceptor.instance)
                    .build()
            )
            .addConverterFactory(JsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createPingService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(BaseHandler())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Bypasses newHttpClientBuilder, so it never gets the custom DNS or the CDN hostname verifier.
     * The user agent is read once, when this service is first accessed, and is kept for the
     * client's lifetime.
     */
    private fun createRelayService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient().newBuilder()
                    .addInterceptor(UserAgentInterceptor(CommonUtil.getUserAgentSafe(AppSettings.getApp())))
                    .addInterceptor(PassThroughInterceptor.instance)
                    .build()
            )
            .addConverterFactory(BaseHandler())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createLegacyService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(EncryptedRequestConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createCdnService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(DecryptingConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Only DomainSwitchInterceptor from the common set runs here, followed by
     * PassThroughInterceptor.
     */
    private fun createAlternateService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                newHttpClientBuilder()
                    .addInterceptor(DomainSwitchInterceptor.instance)
                    .addInterceptor(PassThroughInterceptor.instance)
                    .build()
            )
            .addConverterFactory(FormRequestConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createSessionService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(sniClient)
            .addConverterFactory(FormConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * ScalarsConverterFactory handles String and primitive bodies, so this service's methods are
     * limited to those types. Its client has none of the custom DNS, verifier or common
     * interceptors.
     */
    private fun createPlainService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient().newBuilder().addInterceptor(PassThroughInterceptor.instance).build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Built directly from OkHttpClient rather than newHttpClientBuilder, so it has no custom DNS
     * or CDN verifier. Its chain leaves out ApiFailureReportInterceptor and uses 30-second
     * timeouts.
     */
    private fun createLongTimeoutService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient().newBuilder()
                    .addInterceptor(CipherModeInterceptor.instance)
                    .addInterceptor(ForwardInterceptor.instance)
                    .addInterceptor(DomainSwitchInterceptor.instance)
                    .addInterceptor(PassThroughInterceptor.instance)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(EncryptedConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createShortTimeoutService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(shortTimeoutClient)
            .addConverterFactory(EncryptedConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    private fun createDefaultService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(EncryptedConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * The observer ignores completion and does nothing on subscribe. Only onNext and onError carry
     * behaviour, so callers must dispose it themselves if they need to stop early.
     */
    private fun <T> eitherOf(onNext: Consumer<in T>, onError: Consumer<in Throwable>): LambdaObserver<T> {
        return LambdaObserver(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    @JvmStatic
    fun <T> createSubscriber(onNext: Consumer<in T>, onError: Consumer<in Throwable>): LambdaObserver<T> {
        return eitherOf(onNext, onError)
    }

    @JvmStatic
    fun registerDefaultListener() {
        // Replaces any RxJava global error handler already set, so the last caller wins. It
        // affects errors that RxJava cannot deliver to a subscriber anywhere in the process.
        RxJavaPlugins.setErrorHandler(ErrorConsumer())
    }

    @JvmStatic
    fun log(msg: () -> String) {
    }
}
