/*
 * Builds Android notifications from a chainable NotificationBuilder that only stores values.
 * NotificationBuilder.build hands itself to buildNotification, which first registers the "Service"
 * and "Activity" channels. It then picks a platform Notification.Builder, with a resolved channel
 * id on API 26+, and copies the stored fields onto it. buildRunningNotification is a preset for
 * the low-priority background-running notice on the "Service" channel. Exceptions while building
 * produce null rather than propagating.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.R
import common.NullableUtil

object NotificationHelper {

    /**
     * Registers both channels only when the app targets and runs on API 26 or later. It is called
     * before every build, and any registration failure is swallowed, so callers continue as if it
     * succeeded.
     */
    private fun createChannel(context: Context) {
        if (context.applicationInfo.targetSdkVersion < 26 || Build.VERSION.SDK_INT < 26) {
            return
        }

        // get the notification manager from context
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // create the channels
        val serviceChannel = NotificationChannel(
                "Service",
                context.resources.getString(R.string.da_app_name),
                NotificationManager.IMPORTANCE_LOW)
        // Unlike the low-importance Service channel, this one uses a literal name instead of a
        // string resource, and high importance.
        val activityChannel = NotificationChannel(
                "Activity",
                "Activity",
                NotificationManager.IMPORTANCE_HIGH)
        try {
            // register the channels
            notificationManager.createNotificationChannels(
                listOf(serviceChannel, activityChannel)
            )
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Preset for the ongoing background notice: "Service" channel, minimum priority, no
     * auto-cancel, and no title or content intent. The sub text fills the app name into the
     * app_running format string. For example, a format "%s is running" with the name "App" gives
     * "App is running". Returns null if building fails.
     */
    @JvmStatic
    fun buildRunningNotification(context: Context): Notification? {
        return NotificationBuilder()
            .setChannelId("Service")
            .setSubText(String.format(context.getString(R.string.app_running), context.getString(R.string.da_app_name)))
            .setContent(context.getString(R.string.note_background_running))
            .setIcon(R.drawable.default_notification_icon)
            .setPriority(Notification.PRIORITY_MIN)
            .setAutoCancel(false)
            .build(context)
    }

    /**
     * Chooses the channel id for Notification.Builder. On API 26+, a non-blank requested id is
     * kept only if the manager finds that channel. Otherwise it falls back to the first registered
     * channel with a non-blank id. Below 26, the input goes through NullableUtil.orDefault with ""
     * as the default. For example, requesting "Promo" when only "Service" and "Activity" exist
     * returns whichever of those the manager lists first.
     */
    private fun resolveChannelId(context: Context, inputChannelId: String?): String {
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (!inputChannelId.isNullOrBlank()) {
                // runCatching turns a failed lookup into null, which sends control on to the
                // first-channel search.
                val existing = runCatching { notificationManager.getNotificationChannel(inputChannelId) }.getOrNull()
                if (existing != null) {
                    return inputChannelId
                }
            }

            // fall back to the first registered channel with a usable id
            val channels = runCatching { notificationManager.notificationChannels }.getOrNull().orEmpty()
            return NullableUtil.orDefault(channels.firstOrNull { !it.id.isNullOrBlank() }?.id, "")
        }
        return NullableUtil.orDefault(inputChannelId, "")
    }

    /**
     * The channel-aware constructor is used only when both the target SDK and the device are 26+,
     * the same check createChannel makes. Otherwise the deprecated channel-less constructor is
     * used and channelId is ignored.
     */
    fun buildNotification(context: Context, builder: NotificationBuilder): Notification? {
        // Runs before resolveChannelId, so a requested "Service" or "Activity" id is found as
        // existing.
        createChannel(context)
        try {
            val notificationBuilder = if (context.applicationInfo.targetSdkVersion >= 26 && Build.VERSION.SDK_INT >= 26) {
                Notification.Builder(context, resolveChannelId(context, builder.channelId))
            } else {
                Notification.Builder(context)
            }

            return notificationBuilder.setSubText(builder.subText)
                .setContentTitle(builder.title)
                .setContentText(builder.content)
                .setContentIntent(builder.contentIntent)
                .setAutoCancel(builder.isAutoCancel)
                .setSmallIcon(builder.icon)
                .setPriority(builder.priority)
                .build()
        } catch(e: Exception) {
            // Build errors are printed and reported as null, so every caller must handle a missing
            // notification.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Properties are publicly readable but settable only through setters that return this for
     * chaining. Defaults are empty texts, no intent, auto-cancel on, icon and priority 0, and
     * channel "Service".
     */
    class NotificationBuilder {
        var subText: String = ""
            private set
        var title: String = ""
            private set
        var content: String = ""
            private set
        var contentIntent: PendingIntent? = null
            private set
        var isAutoCancel: Boolean = true
            private set
        var icon: Int = 0
            private set
        var priority: Int = 0
            private set
        var channelId: String = "Service"
            private set

        fun setSubText(subContent: String): NotificationBuilder {
            this.subText = subContent
            return this
        }

        fun setTitle(title: String): NotificationBuilder {
            this.title = title
            return this
        }

        fun setContent(content: String): NotificationBuilder {
            this.content = content
            return this
        }

        fun setContentIntent(intent: PendingIntent): NotificationBuilder {
            this.contentIntent = intent
            return this
        }

        fun setAutoCancel(autoCancel: Boolean): NotificationBuilder {
            this.isAutoCancel = autoCancel
            return this
        }

        fun setIcon(icon: Int): NotificationBuilder {
            this.icon = icon
            return this
        }

        fun setPriority(priority: Int): NotificationBuilder {
            this.priority = priority
            return this
        }

        fun setChannelId(channelId: String): NotificationBuilder {
            this.channelId = channelId
            return this
        }

        /**
         * Delegates to the outer buildNotification, so each build also re-registers channels and
         * may return null.
         */
        fun build(context: Context): Notification? {
            return buildNotification(context, this)
        }
    }
}
