/*
 * Gives push actions a default launch that starts one fixed activity class, passing the push's
 * unique id as an extra.
 */
package pushaction

import android.content.Context
import android.content.Intent
import com.galtenor.kxqp.push.model.PushData

interface IntentPushAction : PushAction {
    fun createIntent(context: Context, pushData: PushData): Intent {
        val intent = Intent().setClassName(context, "com.galtenor.kxqp.ui.MainActivity")
        intent.putExtra("push_unique_id", pushData.uniqueId)
        // A context that is not an Activity needs a new task to start an activity. Assigning flags
        // also replaces any flags set before.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    override fun launch(context: Context, pushData: PushData) {
        context.startActivity(createIntent(context, pushData))
    }
}
