/*
 * Holds the per-placement ad settings that Gson maps from JSON: placement and ad type, unit ID,
 * start delay, repeat and interval values with separate hot-start and cold-start variants, failure
 * limit, splash timings and the native-banner page count. Every field is nullable, so an absent
 * key stays null instead of taking a default. equals, hashCode and toString all cover the same
 * fourteen fields, so two configs compare by value.
 */
package com.galtenor.kxqp.ads.model

import com.google.gson.annotations.SerializedName

class AdConfig {

    /**
     * 广告位位ID
     */
    @SerializedName("place_id")
    var placeId: Int? = null

    /**
     * 广告类型
     */
    @SerializedName("ad_type")
    var adType: Int? = null

    /**
     * 广告位相关ID
     */
    @SerializedName("ad_unit_id")
    var adUnitId: String? = null

    /**
     * 延时后开始拉取
     */
    @SerializedName("start_time")
    var startTime: Int? = null

    /**
     * 广告拉取是否重复
     */
    @SerializedName(value = "loop_time")
    var loopTime: Long? = null

    /**
     * 广告拉取是否重复（热启动）
     */
    @SerializedName(value = "hot_loop_time")
    var hotLoopTime: Long? = null
    /**
     * Cold-start counterpart of hotLoopTime, read from cold_loop_time; null when the key is
     * missing.
     */
    @SerializedName(value = "cold_loop_time")
    var coldLoopTime: Long? = null

    /**
     * 广告拉取的间隔时间（控制频率）
     */
    @SerializedName("interval_time")
    var intervalTime: Long? = null

    /**
     * 广告拉取的间隔时间（控制频率, 热启动）
     */
    @SerializedName(value = "hot_interval_time")
    var hotIntervalTime: Long? = null
    /**
     * Cold-start counterpart of hotIntervalTime, read from cold_interval_time.
     */
    @SerializedName(value = "cold_interval_time")
    var coldIntervalTime: Long? = null

    /**
     * 加载失败的最大次数
     */
    @SerializedName("failed_limit")
    var failedLimit: Int? = null

    /**
     * 开屏
     *  冷启动开屏广告时间
     */
    @SerializedName("splash_out_time")
    var splashOutTime: Long? = null

    /**
     * 开屏
     * 应用从后台恢复后拉取开屏的时间(热启动)
     */
    @SerializedName("resume_pull_time")
    var resumePullTime: Long? = null

    /**
     * 原生广告
     * 原生banner 滑动多少页加载 原生广告
     */
    @SerializedName("native_banner_pages")
    var nativeBannerPages: Int? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals an AdConfig. A null
        // other also yields false here because other?.javaClass is null.
        if (javaClass != other?.javaClass) return false

        other as AdConfig

        // Each field is compared with Kotlin ==, which treats two nulls as equal and compares
        // boxed numbers by value.
        if (placeId != other.placeId) return false
        if (adType != other.adType) return false
        if (adUnitId != other.adUnitId) return false
        if (startTime != other.startTime) return false
        if (loopTime != other.loopTime) return false
        if (hotLoopTime != other.hotLoopTime) return false
        if (coldLoopTime != other.coldLoopTime) return false
        if (intervalTime != other.intervalTime) return false
        if (hotIntervalTime != other.hotIntervalTime) return false
        if (coldIntervalTime != other.coldIntervalTime) return false
        if (failedLimit != other.failedLimit) return false
        if (splashOutTime != other.splashOutTime) return false
        if (resumePullTime != other.resumePullTime) return false
        if (nativeBannerPages != other.nativeBannerPages) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals with multiplier 31, counting null as 0; Int
        // fields are added directly, Long and String fields through hashCode. Example: placeId 5
        // and adType 2 give 31 * 5 + 2 = 157 after the second step; overflow simply wraps.
        var result = placeId ?: 0
        result = 31 * result + (adType ?: 0)
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (startTime ?: 0)
        result = 31 * result + (loopTime?.hashCode() ?: 0)
        result = 31 * result + (hotLoopTime?.hashCode() ?: 0)
        result = 31 * result + (coldLoopTime?.hashCode() ?: 0)
        result = 31 * result + (intervalTime?.hashCode() ?: 0)
        result = 31 * result + (hotIntervalTime?.hashCode() ?: 0)
        result = 31 * result + (coldIntervalTime?.hashCode() ?: 0)
        result = 31 * result + (failedLimit ?: 0)
        result = 31 * result + (splashOutTime?.hashCode() ?: 0)
        result = 31 * result + (resumePullTime?.hashCode() ?: 0)
        result = 31 * result + (nativeBannerPages ?: 0)
        return result
    }

    override fun toString(): String {
        // Unset fields print as null.
        return "AdConfig(placeId=$placeId, adType=$adType, adUnitId=$adUnitId, startTime=$startTime, loopTime=$loopTime, hotLoopTime=$hotLoopTime, coldLoopTime=$coldLoopTime, intervalTime=$intervalTime, hotIntervalTime=$hotIntervalTime, coldIntervalTime=$coldIntervalTime, failedLimit=$failedLimit, splashOutTime=$splashOutTime, resumePullTime=$resumePullTime, nativeBannerPages=$nativeBannerPages)"
    }


}
