/*
 * Claims type 4 pushes in the registry but acts on none of them, so trigger always returns false.
 */
package pushaction

import android.content.Context
import com.galtenor.kxqp.push.model.PushData

class ExtraPushAction : IntentPushAction {
    override fun matches(context: Context, pushData: PushData): Boolean =
        pushData.type == 4

    override fun trigger(context: Context, pushData: PushData): Boolean {
        return false
    }
}
