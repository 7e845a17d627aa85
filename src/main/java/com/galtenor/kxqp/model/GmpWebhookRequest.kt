package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Data class, so equals and hashCode cover all seven fields; only message, extra and request id
 * may be null.
 */
data class GmpWebhookRequest(
    @c_2("log_id")
    private val logId: String,
    @c_2("log_str")
    private val logStr: String,
    @c_2("receipt_code")
    private val receiptCode: Int,
    @c_2("receipt_message")
    private val receiptMessage: String?,
    @c_2("extra")
    private val extra: String?,
    @c_2("receipt_time")
    private val receiptTime: Long,
    @c_2("request_id")
    private val requestId: String?
)
