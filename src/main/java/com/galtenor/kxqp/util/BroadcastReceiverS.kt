/*
 * Lets a lambda act as a receiver. The intent stays nullable as declared, so the function must
 * handle null.
 */
package com.galtenor.kxqp.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A BroadcastReceiver whose onReceive is the given function.
 */
class BroadcastReceiverS(private val receive: (Context, Intent?) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        receive(context, intent)
    }
}
