package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/**
 * @Description: 新用户统计
 */
data class NewUserInfo(
    @SerializedName("nuser_id") val id: String?,   //用户id
    @SerializedName("nuserid_is_new") val flag: String?,   //是否新用户
    @SerializedName("nuserid_activation_date") val createTime: String?,  //创建时间
    @SerializedName("regVer_ad") val version: String?,     //版本号
    @SerializedName("nuserid_channel") val channel: String?, //渠道号
    @SerializedName("nuserid_sub_channel") val subChannel: String?,    //子渠道号
    @SerializedName("nuserid_ad_sub_channel") val adSubChannel: String?, //广告子渠道
    @SerializedName("sys_device_id") val sysDeviceId: String?, //设备id
    @SerializedName("last_channel") val lastChannel: String?,  //前一次渠道
    @SerializedName("last_sub_channel") val lastSubChannel: String?,  //前一次子渠道
    @SerializedName("last_activation_date") val lastActivationDate: String?,  //前一次激活时间
    @SerializedName("first_channel") val firstChannel: String?,      //第一次渠道
    @SerializedName("first_sub_channel") val firstSubChannel: String?,  //第一次子渠道
    @SerializedName("ad_info") val adInfo: HashMap<String, Any>?,
    @SerializedName("server_timestamp") val serverTimestamp:Int?,
)
