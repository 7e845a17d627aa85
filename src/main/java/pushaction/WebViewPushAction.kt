/*
 * Handles type 5 pushes that carry a non-empty click URL by opening it in the web view activity.
 * For any other push, trigger returns false.
 */
package pushaction

import android.content.Context
import com.galtenor.kxqp.push.model.PushData
import com.galtenor.kxqp.ui.WebViewActivity

class WebViewPushAction : IntentPushAction {
    override fun matches(context: Context, pushData: PushData): Boolean = pushData.type == 5 &&
            !pushData.clickUrl.isNullOrEmpty()

    override fun trigger(context: Context, pushData: PushData): Boolean {
        if (matches(context, pushData)) {
            WebViewActivity.open(context, pushData.clickUrl)
            return true
        }
        return false
    }
}
