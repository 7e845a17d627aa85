/*
 * One candidate ad source in a parallel ad load, mapped by Gson: its tag, type ("api" or "sdk"),
 * platform, mapped unit ID, timeout, price and, for API-type entries, a ResponseData wrapping an
 * ApiBean. getPrice resolves the effective price from the item's own price or the embedded
 * ApiBean. compareTo orders candidates either by that price or by the load success rate okPer, so
 * sorting a list of these beans ranks the sources.
 */
package com.galtenor.kxqp.ads.bean

import com.galtenor.kxqp.annotation.SkipSerialize
import com.galtenor.kxqp.annotation.SkipDeserialize
import com.galtenor.kxqp.model.ResponseData
import com.google.gson.annotations.SerializedName
import ext.orDefault

/**
 * 并行广告项
 */
class ParallelAdBean : Comparable<ParallelAdBean> {
    /**
     * 广告来源标记
     */
    @SerializedName("tag")
    var tag: String = ""

    /**
     * 广告唯一标记
     */
    @SerializedName("uv_tag")
    var uvTag: String = ""

    /**
     * api 类型:"api"
     * sdk 类型:"sdk"
     */
    @SerializedName("ty")
    var type: String = "sdk"

    /**
     * 数据id
     */
    @SerializedName("id")
    private var id: String = "0"

    /**
     * 广告平台
     */
    @SerializedName("ad_plat")
    var platform: Int = 0

    /**
     * 逻辑广告平台
     */
    @SkipSerialize
    @SerializedName("logic_plat")
    private var logicPlat: String = "0"

    /**
     * 映射广告位ID
     */
    @SerializedName("ad_id")
    var adUnitId: String? = null

    /**
     * 超时时间
     */
    @SerializedName("out_time")
    var outTime: Long = 0

    /**
     * 逻辑控制：加载成功率
     */
    @SkipSerialize
    @SerializedName("ok_per")
    private var okPer: Int = 0

    /**
     * 广告价格
     */
    @SerializedName("price")
    private var rawPrice: Double = 0.0

    /**
     * api广告类型数据
     */
    @SerializedName("ad_api_fill")
    @SkipSerialize
    private var apiBeanResponseData: ResponseData<ApiBean>? = null

    /**
     * 获取广告价格
     */
    fun getPrice(): Double {
        // Returns the configured rawPrice when it is positive; otherwise it takes the price inside
        // the embedded ApiBean, and orDefault(0.0) covers a null response or data. Example:
        // rawPrice 0.0 with an ApiBean price of 100.0 gives 100.0, while rawPrice 3.5 gives 3.5
        // and ignores the ApiBean.
        var price:Double = rawPrice
        if(price <= 0){
            price = apiBeanResponseData?.data?.price.orDefault(0.0)
        }
        return price
    }

    /**
     * 获取api类型广告数据bean
     */
    fun getApiBean(): ApiBean? {
        // Null whenever ad_api_fill or its data field is absent.
        return apiBeanResponseData?.data
    }

    /**
     * 该广告源本地是否开启
     */
    @SkipDeserialize
    @SkipSerialize
    private var enabled = false
    fun isEnabled(): Boolean = enabled

    /**
     * 为 true 时按价格排序，否则按加载成功率排序
     */
    @SkipDeserialize
    @SkipSerialize
    private var sortByPrice = true

    /**
     * Uses only this bean's sortByPrice flag. Price mode sorts ascending, so the cheaper source
     * comes first. Rate mode returns other.okPer - okPer, so okPer 80 against 60 gives -20 and the
     * higher success rate comes first.
     */
    override fun compareTo(other: ParallelAdBean): Int {
        return if (sortByPrice){
            getPrice().compareTo(other.getPrice())
        }else{
            other.okPer - okPer
        }
    }

    /**
     * Exact, case-sensitive match; a type other than "api" or "sdk" makes both checks false.
     */
    fun isApiType(): Boolean = type == "api"
    fun isSdkType(): Boolean = type == "sdk"

    override fun toString(): String {
        // Shows the effective getPrice value rather than rawPrice, and leaves out logicPlat, okPer
        // and the API response.
        return "ParallelAdBean(tag='$tag', uvTag='$uvTag', type='$type', id='$id', platform=$platform, adUnitId=$adUnitId, outTime=$outTime, price=${getPrice()})"
    }

    companion object{
        /**
         * Private preset API-type entry built once with the companion. Because its rawPrice is
         * 0.0, its getPrice returns the embedded ApiBean price of 100.0.
         */
        private val defaultBean: ParallelAdBean = ParallelAdBean().apply {
            tag = "B304"
            id = "12111"
            type = "api"
            platform = 2001
            adUnitId = "Interstitial"
            outTime = 15000
            rawPrice = 0.0
            apiBeanResponseData = ResponseData<ApiBean>().apply {
                code = 1
                msg = "success"
                data = ApiBean(
                    adType = 1,
                    title = "Title",
                    subTitle = "SubTitle",
                    price = 100.0,
                    image = "https://selfpage-gips.cdn.bcebos.com/b777505ab425d28850ed3df849445fec.jpg?x-bce-process=image/auto-orient,o_1/resize,w_1242,limit_1/quality,Q_86/format,f_auto",
                    icon = "",
                    video = "",
                    duration = 0L,
                    supportFeed = 0,
                    width = 0,
                    height = 0,
                    impressTracking = listOf(),
                    clickTracking = listOf(),
                    billTracking = listOf(),
                    landingUrl = "",
                    deepLink = "",
                    deepLinkTracking = listOf(),
                    adSource = "",
                    clickType = 0,
                    needSureDownload = 0,
                    factoryData = "",
                    tracks = listOf(),
                    miniName = "",
                    miniPath = ""
                )
            }

        }
    }

}
