/*
 * Immutable Gson data class pairing a host with its cdn, ip and certificate_host values; equality
 * compares all four.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

data class IpCdnInfo(
    @SerializedName("host")
    val host: String,
    @SerializedName("cdn")
    val cdn: String,
    @SerializedName("ip")
    val ip: String,
    @SerializedName("certificate_host")
    val certificateHost: String
)
