/*
 * Turns Firebase push events into notifications, analytics and server receipts, and registers the
 * push token with the backend. An incoming message goes first to onPushReceived and then to
 * showNotification. The notification's PendingIntent opens PushResolveActivity, which calls
 * onPushClicked and handlePushAction. Id pushes are reported to AnalyticsHub under event 136000
 * with one type per stage, server pushes through the GMP webhook, and jumpable pushes also to
 * BiReport. The only shared state is taskRunner, the gate around token registration, which each
 * failure path rearms.
 */
package com.galtenor.kxqp.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.init.BiReport
import app.logger.loge
import app.network.ApiClient
import app.notification.NotificationHelper
import app.prefs.SpManager
import app.res.DrawableIds
import trace.PushClickTrace
import trace.PushTrace
import com.galtenor.kxqp.model.GmpWebhookRequest
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.push.model.PushDataBi
import com.galtenor.kxqp.util.JsonBuilder
import com.galtenor.kxqp.util.OneShotGate
import com.galtenor.kxqp.util.PushTokenFetcher
import com.galtenor.kxqp.util.SdkVersionChecker
import extensions.ProcessSafeHandlerScope
import extensions.bind
import analytics.AnalyticsHub
import org.json.JSONObject
import pushaction.PushAction

object FirebaseMessageUtil {

    /**
     * Guards initToken. It is rearmed on an empty token, an unsuccessful response or a request
     * error, and left alone after a successful report.
     */
    private val taskRunner = OneShotGate()

    fun initToken(context: Context) {
        taskRunner.runOnce {
            ProcessSafeHandlerScope.launch {
                PushTokenFetcher.fetchPushToken { token ->
                    if (TextUtils.isEmpty(token)) {
                        // An empty or null token is never reported; the gate is rearmed instead.
                        taskRunner.rearm()
                    } else {
                        reportToServer(context, token)
                    }
                }
            }
        }
    }

    /**
     * Sends a receipt for a server push. The result is only logged, so neither success nor failure
     * changes any state.
     */
    private fun postGmpWebhook(data: PushDataBi, click: Boolean, timestamp: Long) {
        ProcessSafeHandlerScope.launch {
             // receiptCode marks the stage: onPushReceived passes click=false for 3000, and
             // onPushClicked passes true for 3001. receiptTime is the push's createTime, not the
             // current time.
             val body = GmpWebhookRequest(
                    logId = data.logId,
                    logStr = data.logStr,
                    receiptCode = if (click) 3001 else 3000,
                    receiptMessage = null,
                    extra = null,
                    receiptTime = timestamp,
                    requestId = null
                )
            ApiClient.interceptedService.postWebhook(body).bind(
                onSuccess = { responseData ->
                    loge("PushNotifier", "postGmpWebhook: onSuccess: responseData = $responseData")
                },
                onError = { throwable ->
                    loge("PushNotifier", "postGmpWebhook: onError: throwable = $throwable")
                }
            )
        }
    }

    /**
     * Posts the token as {"fb_token": token}. The token is stored under push_config/push_token
     * only when the response reports success.
     */
    private fun reportToServer(context: Context, token: String) {
        ProcessSafeHandlerScope.launch{
            val body = JSONObject().apply {
                put("fb_token", token)
            }
            ApiClient.sessionService.reportToken(body).bind(
                onSuccess = { responseData ->
                    loge("PushNotifier", "reportPushInfo: onSuccess: responseData = $responseData")
                    if (responseData.isSuccess()) {
                        SpManager.putString3(context, "push_config", "push_token", token)
                    } else {
                        // A response that arrives but is not successful is handled like a network
                        // error and rearms the gate.
                        taskRunner.rearm()
                    }
                },
                onError = { throwable ->
                    loge("PushNotifier", "reportPushInfo: onError: throwable = $throwable")
                    taskRunner.rearm()
                }
            )
        }
    }

    /**
     * Called only after the notification was posted. Non-jumpable pushes are traced but not
     * reported. Jumpable id pushes get AnalyticsHub type 2, and every jumpable push gets the
     * BiReport show event.
     */
    private fun reportShow(context: Context, pushData: PushData) {
        PushTrace(pushData)
        if (pushData.isJumpable()) {
            if (pushData.isIdPush) {
                AnalyticsHub.getInstance()
                    .newEvent()
                    .setEventId(136000)
                    .setType(2)
                    .setParams(buildReportParams(pushData))
                    .send(context)
            }
            BiReport.trackEventWithParams("da_show_firebase_notification") { buildShowParams(pushData) }
        }
    }

    /**
     * from is 1 for a click on the notification built by showNotification, and PushResolveActivity
     * calls this only for 1 or 2. A non-jumpable push reports nothing here.
     */
    fun onPushClicked(context: Context, pushData: PushData, from: Int) {
        if (pushData.isJumpable()) {
            PushClickTrace(from, pushData)
            if (pushData.isIdPush) {
                // For example, from=2 gives type 4. Types 1 and 2 of the same event 136000 are
                // receipt and show.
                val event = when (from) {
                    1 -> 3 // 前台
                    else -> 4 // 后台
                }
                AnalyticsHub.getInstance()
                    .newEvent()
                    .setEventId(136000)
                    .setType(event)
                    .setParams(buildReportParams(pushData))
                    .send(context)
            } else if (pushData.isServerPush) {
                // A server push without bi data sends no webhook receipt.
                pushData.bi?.let {
                    postGmpWebhook(it, true, pushData.createTime)
                }
            }
            BiReport.trackEventWithParams("da_click_firebase_notification") { buildClickParams(pushData, from) }
        }
    }

    fun showNotification(
        context: Context,
        pushData: PushData,
        channelId: String? = "Activity"
    ) {
        // Unknown channels fall back to "Activity": null becomes "" and then "Activity", and
        // "Promo" also becomes "Activity".
        var finalChannelId = channelId.orEmpty()
        if (finalChannelId !in listOf("Service", "Activity")) {
            finalChannelId = "Activity"
        }
        val notification = NotificationHelper.NotificationBuilder()
            .setChannelId(finalChannelId)
            .setTitle(pushData.title)
            .setContent(pushData.content)
            .setIcon(DrawableIds.default_notification_icon)
            .setContentIntent(createClickIntent(context, pushData))
            .setPriority(if (SdkVersionChecker.isAndroid7OrLater()) NotificationManager.IMPORTANCE_MAX else Notification.PRIORITY_MAX)
            .setAutoCancel(true)
            .build(context)
        // If build returns null, nothing is posted and no show is reported. notify keys on
        // uniqueId, so a later push with the same id replaces this notification.
        notification?.let {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(pushData.uniqueId, it)
            reportShow(context, pushData)
        }
    }

    /**
     * Runs for every incoming message before any notification is built, so data-only messages are
     * still counted as received.
     */
    fun onPushReceived(context: Context, pushData: PushData) {
        PushTrace(pushData)
        if (pushData.isIdPush) {
            AnalyticsHub.getInstance()
                .newEvent()
                .setEventId(136000)
                .setType(1)
                .setParams(buildReportParams(pushData))
                .send(context)
        } else if (pushData.isServerPush) {
            pushData.bi?.let {
                postGmpWebhook(it, false, pushData.createTime)
            }
        }
    }

    fun handlePushAction(context: Context, pushData: PushData) {
        PushTrace(pushData)
        PushAction.findHandler(context, pushData).launch(context, pushData)
    }

    /**
     * Returns false without looking up a handler when the intent holds no push; otherwise it
     * returns the handler's trigger result.
     */
    fun handleIntent(context: Context, intent: Intent): Boolean {
        val data = PushData.removeFromIntent(intent)
        PushTrace(data)
        return if (data.isEmpty) {
            false
        } else {
            PushAction.findHandler(context, data).trigger(context, data)
        }
    }

    /**
     * from=1 marks the click as coming from this notification. The request code is uniqueId, so
     * pushes with different ids get separate PendingIntents, and FLAG_ONE_SHOT lets each be sent
     * once.
     */
    private fun createClickIntent(context: Context, pushData: PushData): PendingIntent {
        val intent = PushResolveActivity.createIntent(context, pushData, 1)
        return PendingIntent.getActivity(
            context, pushData.uniqueId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        )
    }

    private fun buildReportParams(data: PushData): String {
        return JsonBuilder.createInitialized()
            .putString("id", data.id)
            .putValue("type", data.type)
            .toJsonString()
    }

    /**
     * from=1 is reported as "front" and any other value as "back". click_time is the current time,
     * not the push time.
     */
    private fun buildClickParams(data: PushData, from: Int): Map<String, Any?> {
        return mapOf(
            "title" to data.title,
            "content" to data.content,
            "type" to if (from == 1) "front" else "back",
            "id" to data.id,
            "gmpid" to data.bi?.taskId,
            "click_time" to System.currentTimeMillis(),
            "enter_page" to data.typeName
        )
    }

    private fun buildShowParams(data: PushData): Map<String, Any?> {
        return mapOf(
            "title" to data.title,
            "content" to data.content,
            "type" to "front",
            "id" to data.id,
            "gmpid" to data.bi?.taskId,
            "show_time" to System.currentTimeMillis(),
            "enter_page" to data.typeName
        )
    }

}
