/*
 * Builds and sends the ad-configuration request, telling the server which ad platforms and formats
 * this client can show. requestAdConfig skips the request while tunnel mode is active. Otherwise
 * it wraps the platform list under "support_ad_plat" and binds the call to AdConfigCallback for
 * results and ErrorLogCallback for errors. Each platform entry is a JSON object holding the
 * platform id and 0/1 flags for banner, splash and reward; entries that could not be built are
 * left out.
 */
package com.galtenor.kxqp.ads.util

import android.content.Context
import ext.CallbackBinder
import com.galtenor.kxqp.util.SwitchHelper
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.annotations.SerializedName
import com.galtenor.kxqp.ads.base.BaseFactory

/**
 * Des: 新广告配置工具类
 */
object NewAdConfigUtil {

    /**
     * Pairs each place id with the platform ids listed for it; places 9 to 12 list only AdMob.
     */
    private val supportBeans = listOf(
        SupportBean(1, listOf(BaseFactory.ADMOB, BaseFactory.APPLOVIN_MAX, BaseFactory.SMAATO)),
        SupportBean(2, listOf(BaseFactory.ADMOB, BaseFactory.APPLOVIN_MAX, BaseFactory.SMAATO)),
        SupportBean(3, listOf(BaseFactory.ADMOB, BaseFactory.APPLOVIN_MAX, BaseFactory.SMAATO)),
        SupportBean(8, listOf(BaseFactory.ADMOB, BaseFactory.APPLOVIN_MAX, BaseFactory.SMAATO)),
        SupportBean(5, listOf(BaseFactory.ADMOB, BaseFactory.APPLOVIN_MAX, BaseFactory.SMAATO)),
        SupportBean(9, listOf(BaseFactory.ADMOB)),
        SupportBean(10, listOf(BaseFactory.ADMOB)),
        SupportBean(11, listOf(BaseFactory.ADMOB)),
        SupportBean(12, listOf(BaseFactory.ADMOB))
    )

    /**
     * 构建广告平台开关状态
     */
    private fun buildAdPlatStatus(adPlat: Int, bannerIsSupport: Int, splashIsSupport: Int) : JSONObject? {
        // Same object as buildAdPlatJson, with the reward flag fixed at 0.
        return buildAdPlatJson(adPlat, bannerIsSupport, splashIsSupport, 0)
    }

    /**
     * 构建广告平台开关状态
     */
    private fun buildAdPlatJson(
        adPlat: Int,
        bannerIsSupport: Int,
        splashIsSupport: Int,
        rewardIsSupport: Int
    ) : JSONObject? {
        // A failed put yields null instead of throwing, so the caller can skip that one platform.
        return try {
            JSONObject().apply {
                put("AdPlat", adPlat)
                put("banner", bannerIsSupport)
                put("splash", splashIsSupport)
                put("reward", rewardIsSupport)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 添加广告平台开关状态
     */
    private fun addIfNotNull(jsonArray: JSONArray, adPlatStatus: JSONObject?) {
        // Skipping null keeps one entry that failed to build from breaking the whole array.
        adPlatStatus?.let {
            jsonArray.put(adPlatStatus)
        }
    }

    /**
     * 请求广告配置
     */
    fun requestAdConfig(context: Context) {
        // 如果当前是隧道模式，不请求广告配置
        if (SwitchHelper.isTunnelActive(context)) {
            return
        }

        val reqParam = JSONObject()
        reqParam.put("support_ad_plat", buildSupportedPlatforms(context))

        val call = ApiClient.defaultService.getNewAdConfig(reqParam)
        // The reply arrives asynchronously; AdConfigCallback stores configs only on success, and
        // ErrorLogCallback discards errors.
        CallbackBinder.bind(call, AdConfigCallback(context), ErrorLogCallback)
    }

    fun buildSupportedPlatforms(context: Context): JSONArray {
        return JSONArray().apply {
            // AdMob gives {"AdPlat": ADMOB, "banner": 1, "splash": 1, "reward": 1}; AppLovin MAX
            // omits reward, while Smaato and app-open report no format.
            addIfNotNull(this, buildAdPlatJson(BaseFactory.ADMOB, 1, 1, 1))
            addIfNotNull(this, buildAdPlatJson(BaseFactory.APPLOVIN_MAX, 1, 1, 0))
            addIfNotNull(this, buildAdPlatStatus(BaseFactory.SMAATO, 0, 0))
            addIfNotNull(this, buildAdPlatStatus(BaseFactory.ADMOB_APP_OPEN, 0 , 0))
        }
    }

    class SupportBean(
        @field:SerializedName("placeId") private val placeId: Int,
        @field:SerializedName("platforms") private val platforms: List<Int>
    )
}
