/*
 * Collects device, app version, channel, user and locale values into a mutable map, then either
 * URL-encodes them onto a request URL or serializes them as JSON. buildCommonParams is the single
 * source of these values. buildSignedUrl adds a cipher_mode entry before appending, while
 * appendCommonParams appends the map as is. buildAppInfoJson layers short alias keys and channel
 * fields on top and turns the map into a JSON string. Each call builds a fresh map, so the
 * timestamp and settings values are read at call time and nothing is shared between calls.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.os.Build
import common.NullableUtil
import appinfo.AppChannelInfo
import appinfo.StatusBarUtils
import device.AppInfo
import appinfo.AppVersionInfo
import app.support.DeviceInfo
import org.json.JSONObject
import app.context.AppSettings
import app.init.AppInitializer
import vip.VipManager
import java.net.URLEncoder
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 公共请求参数的构建与 URL 拼接
 */
object DeviceInfoHelper {

    fun buildSignedUrl(context: Context, url: String): String {
        return buildSignedUrlWithParams(url, buildCommonParams(context))
    }

    /**
     * Mutates the caller's map by adding cipher_mode, which overwrites any existing entry with
     * that key, and then appends every entry to the URL.
     */
    fun buildSignedUrlWithParams(url: String, params: MutableMap<String, Any?>): String {
        params["cipher_mode"] = "20220110"
        return appendParams(url, params)
    }

    @JvmStatic
    fun appendCommonParams(context: Context, url: String): String {
        return appendParams(url, buildCommonParams(context))
    }

    private fun appendParams(url: String, params: Map<String, Any?>?): String {
        // A null or empty map returns the URL untouched, so no stray ? or & is added.
        if (params.isNullOrEmpty()) {
            return url
        }
        val builder = StringBuilder(url)
        // The separator depends on whether a query already exists: "a/b" becomes "a/b?k=v", while
        // "a/b?x=1" becomes "a/b?x=1&k=v".
        builder.append(if (url.contains("?")) "&" else "?")
        // A null value is turned into an empty string through NullableUtil, so its key still
        // appears as "key=". Only values are URL-encoded with form encoding, so a space becomes +.
        // Keys are written raw, and entries follow the map's iteration order.
        val encodedParams = params.map { (key, value) ->
            val stringValue = NullableUtil.orDefault(value, "")
            "$key=${URLEncoder.encode(stringValue.toString(), "UTF-8")}"
        }
        builder.append(encodedParams.joinToString("&"))
        return builder.toString()
    }

    @JvmStatic
    fun buildCommonParams(context: Context): MutableMap<String, Any?> {
        // mutableMapOf keeps insertion order, so keys are appended or serialized in the order
        // listed here. The timestamp is in whole seconds, so 12,345 ms becomes 12.
        return mutableMapOf(
            "aid" to AppInfo.getAndroidId(context),
            "pkgName" to context.packageName,                                                     // 包名
            "manufacturer" to StatusBarUtils.getManufacturer(),                                 // 制造商
            "brand" to StatusBarUtils.getBrand(),                                                    // 品牌
            "model" to StatusBarUtils.getModel(),                                                     // 设备型号
            "device" to AppInfo.getDeviceName(),                                              // 设备名称
            "screen" to StatusBarUtils.getScreenSize(context),                                  // 屏幕分辨率
            "compVer" to AppVersionInfo.getCompVersion(context),                      // 核心版本号
            "mainVer" to AppChannelInfo.getMainVersion(context),                      // 主版本号
            "otaVer" to AppChannelInfo.getOtaVersion(context),                            // OTA 版本号
            "chid" to AppChannelInfo.getChannelId(context),                              // 渠道标识
            "subchid" to AppChannelInfo.getSubChannelId(context),                             // 次渠道标识
            "apiLevel" to Build.VERSION.SDK_INT,                                                            // Android API 等级
            "targetSdkVer" to AppVersionInfo.getTargetSdkVersion(context),                      // 应用目标 Android SDK 版本
            "vercode" to AppChannelInfo.getVersionCode(context),                                  // 版本号
            "vername" to AppChannelInfo.getVersionName(context),                              // 版本名
            "abTestType" to AppSettings.abTestType.valueSafe,                                          // AB 测试类型
            "vipType" to VipManager.getVipLevel(context),                                         // VIP 类型
            "timeZone" to TimeZone.getDefault().id,                                           // 时区 ID
            "timestamp" to TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),        // 当前时间戳（秒）
            "uid" to DeviceInfo.getUid(context),                                                               // 用户 ID
            "ipCountry" to AppSettings.ipCountryHolder.value,                                       // IP 国家
            "newUserVer" to NewUserVersion.getVersion(context),                                // 新用户版本
            "countryCode" to AppInfo.getCountryCode(context),                            // 国家代码
            "localeCountryCode" to AppInfo.getLocaleCountryCode()                       // 本地国家代码
        )
    }

    @JvmStatic
    fun buildCommonParamsJson(context: Context): JSONObject {
        return JSONObject(buildCommonParams(context))
    }

    /**
     * Adds fixed OS, product and channel constants plus the new-user record from settings. When
     * that record is absent, every nuser and first_ field is null. last_channel and
     * last_sub_channel fall back to the constant defaults.
     */
    private fun putChannelInfo(m: MutableMap<String, Any?>, context: Context): MutableMap<String, Any?> {
        m["os"] = "Android"
        m["android"] = AppInfo.getAndroidId(context);
        m["bi_appid"] = AppInitializer.appId
        m["productId"] = 5100
        m["now_channel"] = "15001"
        m["now_sub_channel"] = "100"

        val newUserInfo = AppSettings.newUserInfo.value
        m["nuser_id"] = newUserInfo?.id
        m["nuserid_channel"] = newUserInfo?.channel
        m["nuserid_sub_channel"] = newUserInfo?.subChannel
        m["first_channel"] = newUserInfo?.firstChannel
        m["first_sub_channel"] = newUserInfo?.subChannel
        // An empty string counts as missing here, so a lastChannel of "" yields "15001".
        m["last_channel"] = newUserInfo?.lastChannel?.takeIf { it.isNotEmpty() } ?: "15001"
        m["last_sub_channel"] = newUserInfo?.lastSubChannel?.takeIf { it.isNotEmpty() } ?: "100"
        return m
    }

    /**
     * Starts from the common map and adds pkg, vc, vn and ab_info, which repeat pkgName, vercode,
     * vername and abTestType under other keys. It then adds the channel fields and returns the
     * JSON text.
     */
    fun buildAppInfoJson(context: Context): String {
        val m = buildCommonParams(context)
        m["pkg"] = context.packageName
        m["vc"] = AppChannelInfo.getVersionCode(context)
        m["vn"] = AppChannelInfo.getVersionName(context)
        m["ab_info"] = AppSettings.abTestType.valueSafe
        return JSONObject(putChannelInfo(m, context)).toString()
    }
}
