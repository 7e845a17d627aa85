/*
 * Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage): the
 * extras of the delivered intent. A message carries a notification part when it holds a
 * "gcm.notification.title" or "gcm.notification.body" extra (the channel in
 * "gcm.notification.android_channel_id"); every other extra is the data part.
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public class RemoteMessage {
    private static final String PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        // Only gcm.notification. keys count here; Firebase also reads the gcm.n. prefix and marks
        // a notification with gcm.n.e.
        if (!bundle.containsKey(PREFIX + "title") && !bundle.containsKey(PREFIX + "body")) {
            return null;
        }
        return new Notification(bundle.getString(PREFIX + "title"), bundle.getString(PREFIX + "body"),
                bundle.getString(PREFIX + "android_channel_id"));
    }

    /** The message as an intent whose extras are the message's fields. */
    public Intent toIntent() {
        return new Intent().putExtras(bundle);
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        Notification(String title, String body, String channelId) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
