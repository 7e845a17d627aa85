/*
 * A Handler bound to the main looper that passes each message to the block after the default
 * handling.
 */
package com.galtenor.kxqp.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainHandler(
    private val block: Handler.(Message) -> Unit = {}
) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        block(msg)
    }
}
