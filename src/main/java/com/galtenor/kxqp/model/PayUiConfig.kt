package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * 付费ui配置
 */
class PayUiConfig {
    /**
     * All fields default to null and are only set by deserialization; toString prints null as the
     * text "null".
     */
    @c_2("bannerImg") val bannerImg: String? = null //底图
    @c_2("payDialogOffImg") val payDialogOffImg: String? = null //弹窗付费营销图
    @c_2("payDialogOffText") val payDialogOffText: String? = null //弹窗倒计时文案

    @c_2("payActivityOffImg") val payActivityOffImg: String? = null //活动付费营销图
    @c_2("payActivityOffText") val payActivityOffText: String? = null //活动倒计时文案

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
