/*
 * Handles type 1 pushes by starting the pay activity with code 23, but only while the switch check
 * returns false. Otherwise trigger returns false.
 */
package pushaction

import android.content.Context
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.util.SwitchHelper

class PayPushAction : IntentPushAction {
    override fun matches(context: Context, pushData: PushData): Boolean = pushData.type == 1
            && !SwitchHelper.checkAndSyncState(context)

    override fun trigger(context: Context, pushData: PushData): Boolean {
        if (matches(context, pushData)) {
            NewPayActivity.start(context, 23)
            return true
        }
        return false
    }
}
