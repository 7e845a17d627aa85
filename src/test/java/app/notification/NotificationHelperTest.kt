/*
 * Checks NotificationHelper. Building the running notification registers the Service and Activity
 * channels, and puts an ongoing notification with the running sub-text on Service. A builder given
 * an unregistered channel id falls back to one of those two channels.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun runningNotificationIsOnTheServiceChannelAndStays() {
        val notification = NotificationHelper.buildRunningNotification(context)!!
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(setOf("Service", "Activity"), manager.notificationChannels.map { it.id }.toSet())
        assertEquals("Service", notification.channelId)
        assertEquals("KXQP is running", notification.extras.getString(Notification.EXTRA_SUB_TEXT))
        // Bitwise check that FLAG_AUTO_CANCEL is unset, so a tap does not dismiss the
        // notification.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL == 0)
    }

    @Test
    fun unknownChannelFallsBackToARegisteredOne() {
        // Called first only to register the channels that the fallback picks from.
        NotificationHelper.buildRunningNotification(context)
        val notification = NotificationHelper.NotificationBuilder().setChannelId("Missing").setTitle("t").build(context)!!
        assertTrue(notification.channelId in setOf("Service", "Activity"))
    }
}
