/*
 * Holds tracking fields that PushData.bi reads from the serverStr JSON through Gson, matched by
 * the snake_case keys below.
 */
package com.galtenor.kxqp.push.model

import com.google.gson.annotations.SerializedName

class PushDataBi {
    @SerializedName("log_id")
    val logId = ""

    @SerializedName("task_id")
    val taskId = ""

    @SerializedName("sub_task_id")
    val subTaskId = ""

    @SerializedName("webhook_id")
    val webhookId = 0

    @SerializedName("task_type")
    val taskType = ""

    @SerializedName("log_str")
    val logStr = ""

    /**
     * Quotes the string fields so that empty values stay visible.
     */
    override fun toString(): String {
        return "PushDataBi(logId='$logId', taskId='$taskId', subTaskId='$subTaskId', webhookId=$webhookId, taskType='$taskType', logStr='$logStr')"
    }
}
