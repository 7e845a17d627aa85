/*
 * Handles type 2 pushes by showing a pay dialog on the main thread, while the switch check returns
 * false. It only does this when the given context is an Activity.
 */
package pushaction

import android.app.Activity
import android.content.Context
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.VipDialogs

class DialogPushAction : IntentPushAction {
    override fun matches(context: Context, pushData: PushData): Boolean =
        pushData.type == 2 && !SwitchHelper.checkAndSyncState(context)

    private fun showDialog(context: Context) {
        VipDialogs.showPayDialog(context as Activity, 24)
    }

    override fun trigger(context: Context, pushData: PushData): Boolean {
        if (matches(context, pushData)) {
            // The cast in showDialog depends on this check. A context that is not an Activity
            // returns false and shows nothing, even when matches succeeded.
            if (context is Activity) {
                ThreadUtil.runOnMainThread {
                    showDialog(context)
                }
                return true
            }
        }
        return false
    }


}
