/*
 * Gson model of image and text settings for the pay dialog and pay activity screens; the fields
 * are read-only vals defaulting to null, so their values come from Gson filling them reflectively.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/**
 * 付费ui配置
 */
class PayUiConfig {
    @SerializedName("bannerImg") val bannerImg: String? = null //底图
    @SerializedName("payDialogOffImg") val payDialogOffImg: String? = null //弹窗付费营销图
    @SerializedName("payDialogOffText") val payDialogOffText: String? = null //弹窗倒计时文案

    @SerializedName("payActivityOffImg") val payActivityOffImg: String? = null //活动付费营销图
    @SerializedName("payActivityOffText") val payActivityOffText: String? = null //活动倒计时文案

    /**
     * A missing field prints as the text null inside the quotes.
     */
    override fun toString(): String {
        return "PayUiConfig{" +
                "bannerImg='" + bannerImg + '\'' +
                ", payDialogOffImg='" + payDialogOffImg + '\'' +
                ", payDialogOffText='" + payDialogOffText + '\'' +
                ", payActivityOffImg='" + payActivityOffImg + '\'' +
                ", payActivityOffText='" + payActivityOffText + '\'' +
                '}'
    }
}
