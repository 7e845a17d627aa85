/*
 * Handles type 3 pushes that name a click package. It launches the app that InitialData finds for
 * the push's uid and package.
 */
package pushaction

import android.content.Context
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.util.AppLauncher
import com.galtenor.kxqp.ui.InitialData

class NotificationPushAction : IntentPushAction {
    override fun matches(context: Context, pushData: PushData): Boolean = pushData.type == 3 &&
            !pushData.clickPkg.isNullOrEmpty() && InitialData.getInstance(context).findApp(pushData.uid, pushData.clickPkg) != null

    override fun trigger(context: Context, pushData: PushData): Boolean {
        if (matches(context, pushData)) {
            // The app is looked up again after matches. If the lookup returns null at this point,
            // trigger returns false and launches nothing.
            InitialData.getInstance(context).findApp(pushData.uid, pushData.clickPkg)?.let {
                AppLauncher.launchApp(context, it, "notification_auto")
                return true
            }
        }
        return false
    }
}
