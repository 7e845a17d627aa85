/*
 * Tests the push path by handing MyFirebaseMessagingService intents built the way the system
 * delivers messages. They then check what NotificationManager shows, where a tap leads, and what
 * the local API server receives. start sets up AppSettings and the push actions before each test.
 * deliver Base64-encodes the app's JSON into zm_notification_data unless data is passed in. It
 * adds the title, body and channel extras only when they are non-null, so passing null for all of
 * them makes a data-only message.
 */
package com.galtenor.kxqp.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Base64
import app.context.AppSettings
import app.network.LocalApiServer
import app.prefs.SpManager
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.util.AccelerateHelper
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pushaction.ExtraPushAction
import pushaction.PushAction
import pushaction.WebViewPushAction
import testsupport.await

@RunWith(RobolectricTestRunner::class)
class PushFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun start() {
        // as the app's start does
        AppSettings.initialize(context)
        PushAction.setActions(ExtraPushAction(), WebViewPushAction())
    }

    /** A message as the system hands it to the app's messaging service. */
    private fun deliver(json: String, title: String?, body: String?, channel: String? = null,
                        data: String = Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)) {
        // ACTION_MESSAGING_EVENT is the action FirebaseMessagingService handles for an incoming
        // message.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("zm_notification_data", data)
        title?.let { intent.putExtra("gcm.notification.title", it) }
        body?.let { intent.putExtra("gcm.notification.body", it) }
        channel?.let { intent.putExtra("gcm.notification.android_channel_id", it) }
        // create followed by startCommand runs the service as the system would, with this intent.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun deliveredMessageIsShownAndItsTapRunsThePushAction() {
        deliver("""{"id":"n1","type":4,"title":"data title","content":"data text"}""", "Sale", "Half price", "Promo")
        val shown = shadowOf(manager).allNotifications.single()
        // The notification lands on channel "Activity", not the "Promo" channel named in the
        // message.
        assertEquals("Activity", shown.channelId)
        // Title and text come from the notification extras, not from the title and content in the
        // JSON data.
        assertEquals("Sale", shadowOf(shown).contentTitle)
        assertEquals("Half price", shadowOf(shown).contentText)

        // savedIntent is the intent wrapped in the notification's PendingIntent.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(PushResolveActivity::class.java.name, tap.component!!.className)
        val activity = Robolectric.buildActivity(PushResolveActivity::class.java, tap).create().get()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.galtenor.kxqp.ui.MainActivity", opened.component!!.className)
        // PushResolveActivity starts MainActivity and then finishes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dataOnlyMessageIsNotShown() {
        // Without a title or body, the service posts no notification.
        deliver("""{"id":"n2","type":4}""", null, null)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun messageWithoutTheAppsDataIsShownAndLeavesNoTextBehind() {
        deliver("", "Sale", "Half price", data = "")
        assertEquals("Sale", shadowOf(shadowOf(manager).allNotifications.single()).contentTitle)
        // A fresh PushData from an empty intent has an empty title, so nothing is carried over
        // from the earlier message.
        assertEquals("", PushData.fromIntent(Intent()).title)
    }

    @Test
    fun messageWhoseDataIsNotBase64IsDroppedAndTheNextIsShown() {
        // Data that fails Base64 decoding drops the message without a notification.
        deliver("", null, null, data = "{not base64}")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        // The next valid message is still shown, so the earlier failure left the service working.
        deliver("""{"id":"n3","type":4,"title":"t","content":"c"}""", "Sale", "Half price")
        assertEquals("Sale", shadowOf(shadowOf(manager).allNotifications.single()).contentTitle)
    }

    @Test
    fun pushTokenIsReportedToTheServerAndKept() {
        val server = LocalApiServer.start()
        AccelerateHelper.instance.init(context) // as the app's start does before the token report
        FirebaseMessageUtil.initToken(context)
        // The token is reported and stored asynchronously, so the test polls until it appears.
        await { SpManager.getString(context, "push_config", "push_token", "").isNotEmpty() }
        val token = SpManager.getString(context, "push_config", "push_token", "")
        assertTrue(token.isNotEmpty())
        assertTrue(server.store.pushTokens.containsValue(token))
    }

    @Test
    fun serverPushReceiptGoesToTheWebhook() {
        val server = LocalApiServer.start()
        // Escaped JSON, so it can be nested as the string value of serverStr.
        val bi = """{\"log_id\":\"L7\",\"log_str\":\"S7\",\"task_id\":\"T7\"}"""
        deliver("""{"type":4,"serverStr":"$bi"}""", "t", "c")
        // The receipt reaches the server asynchronously, so the test waits for the entry with log
        // id L7.
        await { server.store.pushReceipts.any { it.get("log_id").asString == "L7" } }
        val receipt = server.store.pushReceipts.first { it.get("log_id").asString == "L7" }
        assertEquals(3000, receipt.get("receipt_code").asInt)
    }
}
