/*
 * Registers a receiver with the exported flag through ContextCompat, which passes the flag on
 * newer Android and registers plainly on older versions.
 */
package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

object ReceiverHelper {

    /** Registers as before Android 13: the receiver stays open to broadcasts from other apps. */
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }
}
