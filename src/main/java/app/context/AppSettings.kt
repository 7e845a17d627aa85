/*
 * Central registry of app-wide settings, built on the Application held in app. SharedPrefValue and
 * SharedPrefObservable members persist to named preference files, SuffixedSharedPref members hold
 * a family of keys under one prefix, ObservableFlag and ObservableValue live in memory and notify
 * listeners, and TransientValue lives in memory without notifying. Some values are derived and
 * kept current by observers: the two A/B group sets feed abTestTypeList, which feeds the persisted
 * abTestType; the two country values feed ipCountryHolder; and stored JSON strings are parsed into
 * newUserInfo and ipCdnResponse.
 */
package app.context

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.config.HostConfig
import appinfo.AppChannelInfo
import app.observable.ActionEventSource
import com.galtenor.kxqp.model.IpCdnResponse
import com.galtenor.kxqp.model.NewUserInfo
import com.galtenor.kxqp.util.FallbackSwitch
import com.galtenor.kxqp.util.GsonUtils
import com.galtenor.kxqp.util.PackageInfoUtils
import com.google.gson.JsonSyntaxException
import vip.KeyRegistry

object AppSettings {

    /**
     * Must be set through attachApplication or initialize before any lazy member is first read,
     * because each one passes app to its constructor; reading the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("application")
    lateinit var app: Application

    @JvmStatic
    fun getApp(): Application = app

    val admobGdprFlag by lazy { SharedPrefObservable(app, "privacy_rights", "admob_gdpr_flag", 0) }
    /**
     * In-memory flags like this start at false on every process start and are not persisted.
     */
    val splashInProgress = TransientValue(false)
    val homeKeyPressed = TransientValue(false)
    private val newUserTime by lazy { SharedPrefObservable(app, "hello", "new_usr_time", 0L) }
    /**
     * Captured once at first access; nothing in this object refreshes it afterwards.
     */
    val versionCode by lazy { TransientValue(AppChannelInfo.getVersion(app)) }
    val versionName by lazy { TransientValue(AppChannelInfo.getVersionName(app)) }
    val billingLaunchTime by lazy { SharedPrefObservable(app, "pay_config", "billing_launch_time", 0L) }

    /**
     * These three share the "parallel_ad" file and are told apart only by their key prefix.
     */
    val sdkCachePrefix by lazy { SuffixedSharedPref(app, "parallel_ad", "sdk_cache_", "") }
    val adLastWinPrefix by lazy { SuffixedSharedPref(app, "parallel_ad", "ad_last_win_", "") }
    val newUserCachePrefix by lazy { SuffixedSharedPref(app, "parallel_ad", "new_user_cache_", true) }

    val privacyRightsNewUserPop by lazy { SharedPrefObservable(app, "privacy_rights", "new_user_pop_flag", false) }

    val splashLaunched = TransientValue(false)
    val transientFlag4 = TransientValue(false)
    val transientFlag5 = TransientValue(false)
    val userStatus by lazy { SharedPrefValue(app, "user_phone_info", "user_status", true) }

    val eventBus = ActionEventSource()
    val biSsid by lazy { SharedPrefValue(app, "statistic", "bi_ssid", "") }
    val statisticFlag = ObservableFlag(false)

    /** AB 配置 */
    val serviceAbGroups by lazy { SharedPrefValue(app, "function_switch", "service_ab_group", emptySet<String>()) }
    val localAbGroups by lazy { SharedPrefValue(app, "function_switch", "local_ab_group_set", emptySet<String>()) }
    val lastServiceAbTime by lazy { SharedPrefObservable(app, "function_switch", "last_time_service_ab_info", 0L) }
    val serviceAbInfoFetch by lazy { SharedPrefObservable(app, "function_switch", "service_ab_info_new_user_fetch", true) }
    val localAbAssigned by lazy { SharedPrefObservable(app, "function_switch", "local_ab_assigned", false) }
    val localAbAssignedForAll by lazy { SharedPrefObservable(app, "function_switch", "local_ab_assigned_for_all", "") }
    /** 生成 abTest 分组列表 */
    private val abTestTypeSupplier: () -> List<String> = {
        val groups = (serviceAbGroups.valueSafe.toMutableSet().apply {
            // toMutableSet gives an insertion-ordered set, so the result lists service groups
            // first, then local groups, then the fallback type. Example: service {"A","AD_X"},
            // local {"B"}, fallback "DEF" gives {"A","AD_X","B","DEF"}, and the filter below
            // leaves ["A","B"].
            addAll(localAbGroups.valueSafe)
            add(FallbackSwitch.getFallbackAbType(app))
        })
        groups.removeAll { it.contains("AD") || it.isEmpty() || it == "DEF" }
        groups.toSet().toList()
    }
    /**
     * Recomputed whenever either group set changes; ObservableFlag compares lists by content, so
     * an identical result sends no notification.
     */
    val abTestTypeList by lazy {
        ObservableFlag(abTestTypeSupplier.invoke()).also { innerFlag ->
            serviceAbGroups.observe { _, _ -> innerFlag.setValue(abTestTypeSupplier.invoke()) }
            localAbGroups.observe { _, _ -> innerFlag.setValue(abTestTypeSupplier.invoke()) }
        }
    }
    val abTestType by lazy {
        // This local supplier shadows the object-level abTestTypeSupplier; ["A","B"] becomes
        // "A_B".
        val abTestTypeSupplier = { abTestTypeList.valueSafe.joinToString("_") }
        SharedPrefValue(app, "global_config", "abTestType", "").apply {
            // The stored value is overwritten from the current list as soon as this lazy is built,
            // then kept in step by the observer below.
            value = abTestTypeSupplier.invoke()
            abTestTypeList.observe { value = abTestTypeSupplier.invoke() }
        }
    }

    val ipCountry by lazy { SharedPrefValue(app, "ip_config", "ip_country", "") }
    val sIpCountry by lazy { SharedPrefValue(app, "ip_config", "s_ip_country", "") }
    /**
     * A non-empty ipCountry wins; sIpCountry is used only when ipCountry is null or empty.
     * Example: ipCountry "" and sIpCountry "BR" gives "BR".
     */
    private val ipCountrySupplier: () -> String = {
        val country = ipCountry.valueSafe
        if (TextUtils.isEmpty(country)) sIpCountry.valueSafe else country
    }
    val ipCountryHolder by lazy {
        ObservableFlag(ipCountrySupplier.invoke()).apply {
            ipCountry.observe { _, _ -> setValue(ipCountrySupplier.invoke()) }
            sIpCountry.observe { _, _ -> setValue(ipCountrySupplier.invoke()) }
        }
    }


    val eventReOpen by lazy { SharedPrefObservable(app, "statistic", "event_re_open", false) }
    val eventReOpenStatistic by lazy { SharedPrefObservable(app, "statistic", "event_re_open_statistic", false) }
    val w4cOpenTimes by lazy { SuffixedSharedPref(app, "statistic", "w4c_open_times_", 0) }
    val w4bOpenTimes by lazy { SuffixedSharedPref(app, "statistic", "w4b_open_times_", 0) }

    /**
     * Version values are read once from the installed package at first access and not refreshed
     * here.
     */
    val whatsappVersionCode by lazy { TransientValue(PackageInfoUtils.getVersionCode(app, "com.whatsapp")) }
    val whatsappVersionName by lazy { TransientValue(PackageInfoUtils.getVersionName(app, "com.whatsapp")) }
    val w4bVersionCode by lazy { TransientValue(PackageInfoUtils.getVersionCode(app, "com.whatsapp.w4b")) }
    val w4bVersionName by lazy { TransientValue(PackageInfoUtils.getVersionName(app, "com.whatsapp.w4b")) }
    val biDid by lazy { SharedPrefValue(app, "statistic", "bi_did", "") }
    val newUserInfoJson by lazy { SharedPrefValue(app, "statistic", "new_user_info", "") }
    val newUserInfo by lazy {
        // Only JsonSyntaxException is caught, which yields null, so newUserInfo may hold null.
        val supplier = {
            val json = newUserInfoJson.valueSafe
            try {
                GsonUtils.getGson().fromJson(json, NewUserInfo::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }
        // TransientValue does not notify, so readers see a re-parsed value only when they next
        // read it.
        TransientValue(supplier()).apply {
            newUserInfoJson.observe { _, _ -> setValue(supplier()) }
        }
    }
    val firstLaunch by lazy { SharedPrefValue(app, "statistic", "first_launch", true) }
    val teStatus by lazy { SharedPrefObservable(app, "statistic", "te_status", 0) }
    val guideViewed by lazy { SharedPrefObservable(app, "hello", "guide_viewed", false) }
    val navigationFlag by lazy { SharedPrefObservable(app, "hello", "nav", false) }
    val firstSent by lazy { SharedPrefValue(app, "UPLOADTIME", "FIRST_SENT", false) }
    val updateTime by lazy { SharedPrefValue(app, "UPLOADTIME", "UPDATA_TIME", 0L) }
    /**
     * Before anything is stored, the default is HostConfig.config, so the parser below starts from
     * that JSON.
     */
    val ipCdnInfoJson by lazy { SharedPrefValue(app, KeyRegistry.spConfig.spFileName(), "ip_cdn_info_json", HostConfig.config) }
    /**
     * Unlike newUserInfo, this never yields null: a parse error or a null result falls back to
     * IpCdnResponse(0, emptyList()).
     */
    private val ipCdnResponseSupplier: () -> IpCdnResponse = {
        val json = ipCdnInfoJson.valueSafe
        try {
            GsonUtils.getGson().fromJson(json, IpCdnResponse::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        } ?: IpCdnResponse(0, emptyList())
    }
    val ipCdnResponse by lazy {
        TransientValue(ipCdnResponseSupplier.invoke()).apply {
            ipCdnInfoJson.observe { _, _ -> setValue(ipCdnResponseSupplier.invoke()) }
        }
    }

    /** 测试模式 */
    val testMode by lazy { SharedPrefObservable(app, KeyRegistry.spConfig.spFileName(), "test_mode", 0) }
    /**
     * editMode() returns this same instance, so both names share one in-memory value.
     */
    val memoryFlag by lazy { ObservableValue(false) }

    /** 编辑模式 */
    fun editMode() = memoryFlag

    /** 记录进入加购页面时间 */
    val lastEnterAddTime by lazy { SharedPrefObservable(app, "hello", "last_enter_add_time", readNewUserTime()) }

    /**
     * The first access builds lastEnterAddTime, whose default calls readNewUserTime(), which can
     * in turn write newUserTime.
     */
    fun readLastEnterAddTime() = lastEnterAddTime.valueSafe

    /** 按需将新用户时间记为当前时间 */
    fun ensureNewUserTime() {
        // Writes the current time only when newUserTime.isActive() returns true; otherwise the
        // stored value is left as is.
        if (newUserTime.isActive()) newUserTime.setValue(System.currentTimeMillis())
    }

    /** 读取新用户时间 */
    fun readNewUserTime(): Long {
        // Runs ensureNewUserTime first, so a read can also cause a write.
        ensureNewUserTime()
        return newUserTime.valueSafe
    }

    fun getMainChannelId() = AppChannelInfo.getChannelId(app)

    fun getSubChannelId() = AppChannelInfo.getSubChannelId(app)

    /**
     * Each access calls AppChannelInfo again; nothing is cached here.
     */
    val mainChannelId @JvmName("mainChannelId") get() = getMainChannelId()

    val subChannelId @JvmName("subChannelId") get() = getSubChannelId()

    fun isSupported() = true

    @JvmStatic
    fun attachApplication(app: Application) {
        // Overwrites app unconditionally, unlike initialize.
        this.app = app
    }

    @JvmStatic
    fun initialize(context: Context) {
        // Sets app only if it is still unset; runCatching swallows a failed cast when
        // applicationContext is not an Application, which leaves app unset.
        if (!::app.isInitialized) {
            kotlin.runCatching {
                val application = context.applicationContext as Application
                app = application
            }
        }
    }

}
