package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * @Description: 新用户统计
 */
data class NewUserInfo(
    @c_2("nuser_id") val id: String?,   //用户id
    @c_2("nuserid_is_new") val flag: String?,   //是否新用户
    @c_2("nuserid_activation_date") val createTime: String?,  //创建时间
    @c_2("regVer_ad") val version: String?,     //版本号
    @c_2("nuserid_channel") val channel: String?, //渠道号
    @c_2("nuserid_sub_channel") val subChannel: String?,    //子渠道号
    @c_2("nuserid_ad_sub_channel") val adSubChannel: String?, //广告子渠道
    @c_2("sys_device_id") val sysDeviceId: String?, //设备id
    @c_2("last_channel") val lastChannel: String?,  //前一次渠道
    @c_2("last_sub_channel") val lastSubChannel: String?,  //前一次子渠道
    @c_2("last_activation_date") val lastActivationDate: String?,  //前一次激活时间
    @c_2("first_channel") val firstChannel: String?,      //第一次渠道
    @c_2("first_sub_channel") val firstSubChannel: String?,  //第一次子渠道
    @c_2("ad_info") val adInfo: HashMap<String, Any>?,
    @c_2("server_timestamp") val serverTimestamp:Int?,
)
