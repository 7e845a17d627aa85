/*
 * Receives Firebase messages. Each message is first reported as received, and only messages with a
 * notification part are then shown. Their title and body replace the push text when both are
 * present.
 */
package com.galtenor.kxqp.push

import app.logger.loge
import com.galtenor.kxqp.push.model.PushData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification
        // A message without the app's data gets its own PushData, so the shared EMPTY keeps no text.
        val data = PushData.fromIntent(remoteMessage.toIntent()).let { if (it.isEmpty) PushData() else it }
        FirebaseMessageUtil.onPushReceived(applicationContext, data)
        if (notification != null) {
            val title = notification.title
            val content = notification.body
            val channelId = notification.channelId
            loge("MyFirebaseMessagingService", "onMessageReceived: title = $title body = $content channelId = $channelId")
            // If either the title or the body is missing, both keep the values parsed from the
            // message data.
            if (!title.isNullOrEmpty() && !content.isNullOrEmpty()) {
                data.title = title
                data.content = content
            }
            FirebaseMessageUtil.showNotification(applicationContext, data, notification.channelId)
        }
    }

    /**
     * The new token is not reported here. Registration goes through FirebaseMessageUtil.initToken,
     * which fetches the token itself.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

}
