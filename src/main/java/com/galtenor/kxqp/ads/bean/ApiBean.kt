/*
 * Describes one ad creative returned for an API-type ad. It covers the ad copy, price, image,
 * video and icon material, size, several lists of tracking URLs, landing page and deep link, click
 * behaviour, and mini-game name and path, each mapped by Gson from the key in its SerializedName.
 * Only price is public, and ParallelAdBean reads it as a price fallback. Every other field is
 * private and surfaces here only through toString.
 */
package com.galtenor.kxqp.ads.bean

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson cannot call this constructor; it allocates the object and
 * sets fields by reflection. A missing key therefore leaves a String field null and a numeric
 * field 0 despite the non-null Kotlin types, while only the List fields and factoryData are typed
 * nullable.
 */
class ApiBean(
    /**
     * 广告类型
     */
    @SerializedName("adtype")
    private val adType: Int,

    /**
     * 广告主标题
     */
    @SerializedName("title")
    private val title: String,

    /**
     * 广告副标题
     */
    @SerializedName("sub_title")
    private val subTitle: String,

    /**
     * 广告价格
     */
    @SerializedName("price")
    val price: Double,

    /**
     * 图片物料地址
     */
    @SerializedName("image")
    private val image: String,

    /**
     * 应用图标
     */
    @SerializedName("icon")
    private val icon: String,

    /**
     * 视频物料地址
     */
    @SerializedName("video")
    private val video: String,

    /**
     * 视频时长
     */
    @SerializedName("duration")
    private val duration: Long,

    /**
     * 是否支持信息流 1:是 0:否
     */
    @SerializedName("support_feed")
    private val supportFeed: Int,

    /**
     * 宽
     */
    @SerializedName("width")
    private val width: Int,

    /**
     * 高
     */
    @SerializedName("height")
    private val height: Int,

    /**
     * 展示上报地址
     */
    @SerializedName("impr_url")
    private val impressTracking: List<String>?,

    /**
     * 点击上报地址
     */
    @SerializedName("click_url")
    private val clickTracking: List<String>?,

    /**
     * 付费上报地址
     */
    @SerializedName("bill_url")
    private val billTracking: List<String>?,

    /**
     * 落地页
     */
    @SerializedName("landing_url")
    private val landingUrl: String,

    /**
     * deep_link
     */
    @SerializedName("deep_link")
    private val deepLink: String,

    /**
     * deeplink 跟踪地址
     */
    @SerializedName("deeplink_track")
    private val deepLinkTracking: List<String>?,

    /**
     * AdSource
     */
    @SerializedName("ad_source")
    private val adSource: String,

    /**
     * 点击跳转类型
     */
    @SerializedName("click_type")
    private val clickType: Int,

    /**
     * 是否跳转应用市场进度弹窗 1是 0否
     */
    @SerializedName("needSureDownload")
    private val needSureDownload: Int,

    @SerializedName("factoryData")
    private val factoryData: String?,

    /**
     * 消息通知用tracks
     */
    @SerializedName("tracks")
    private val tracks: List<String>?,

    /**
     * 小游戏名称
     */
    @SerializedName("mini_name")
    private val miniName: String,

    /**
     * 小游戏路径
     */
    @SerializedName("mini_path")
    private val miniPath: String
) {

    override fun toString(): String {
        // Prints every constructor field, private ones included, with String values in single
        // quotes. A null that Gson left in a non-null String field prints as 'null' instead of
        // throwing.
        return "ApiBean(adType=$adType, title='$title', subTitle='$subTitle', price=$price, image='$image', icon='$icon', video='$video', duration=$duration, supportFeed=$supportFeed, width=$width, height=$height, impressTracking=$impressTracking, clickTracking=$clickTracking, billTracking=$billTracking, landingUrl='$landingUrl', deepLink='$deepLink', deepLinkTracking=$deepLinkTracking, adSource='$adSource', clickType=$clickType, needSureDownload=$needSureDownload, factoryData=$factoryData, tracks=$tracks, miniName='$miniName', miniPath='$miniPath')"
    }

    companion object
}
