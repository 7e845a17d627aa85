/*
 * Gson request body reporting a webhook receipt: log id and text, receipt code, message and time,
 * plus optional extra data and request id; being a data class, it gets value equality.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

data class GmpWebhookRequest(
    @SerializedName("log_id")
    private val logId: String,
    @SerializedName("log_str")
    private val logStr: String,
    @SerializedName("receipt_code")
    private val receiptCode: Int,
    @SerializedName("receipt_message")
    private val receiptMessage: String?,
    @SerializedName("extra")
    private val extra: String?,
    @SerializedName("receipt_time")
    private val receiptTime: Long,
    @SerializedName("request_id")
    private val requestId: String?
)
