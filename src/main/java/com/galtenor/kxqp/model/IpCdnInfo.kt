package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Data class with all four fields non-null; the certificate host is held apart from host for
 * certificate checking.
 */
data class IpCdnInfo(
    @c_2("host")
    val host: String,
    @c_2("cdn")
    val cdn: String,
    @c_2("ip")
    val ip: String,
    @c_2("certificate_host")
    val certificateHost: String
)
