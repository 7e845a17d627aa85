package com.galtenor.kxqp.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * BroadcastReceiver that delegates onReceive to a lambda block parameter.
 */
class BlockBroadcastReceiver(
    private val block: BroadcastReceiver.(Context?, Intent?) -> Unit
) : BroadcastReceiver() {

    /**
     * The block runs with the receiver as `this`, so it can call methods such as goAsync or
     * abortBroadcast.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        block(context, intent)
    }
}
