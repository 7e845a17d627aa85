/*
 * Opened by push clicks, this activity recovers the push from its launch intent and reports a
 * click when from is 1 or 2. It then dispatches the push action and finishes at once. Other code
 * reaches it through createIntent and start.
 */
package com.galtenor.kxqp.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import trace.PushTrace
import com.galtenor.kxqp.push.model.PushData

class PushResolveActivity : Activity() {

    companion object {

        fun getPushFrom(intent: Intent) : Int {
            return intent.getIntExtra("zm_push_from", 0)
        }

        /**
         * Only the push's uniqueId travels in the intent. FLAG_ACTIVITY_NEW_TASK lets it start
         * from a non-activity context such as a PendingIntent or the application.
         */
        fun createIntent(context: Context, pushData: PushData, from: Int): Intent {
            return Intent(context, PushResolveActivity::class.java).apply {
                putExtra("zm_push_from", from)
                putExtra("push_unique_id", pushData.uniqueId)
                putExtra("timestamp", System.currentTimeMillis())
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun start(context: Context, pushData: PushData, from: Int) {
            context.startActivity(createIntent(context, pushData, from))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = PushData.findFromIntent(intent)
        PushTrace(data)
        val from = getPushFrom(intent)
        // A missing zm_push_from reads as 0, so such launches skip click reporting but still run
        // the action.
        if (from == 1 || from == 2) {
            FirebaseMessageUtil.onPushClicked(this, data, from)
        }
        FirebaseMessageUtil.handlePushAction(this, data)
        finish()
    }

    /**
     * A relaunch delivered here is only traced: no click is reported and no action runs.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data = PushData.findFromIntent(intent)
        PushTrace(data)
    }
}
