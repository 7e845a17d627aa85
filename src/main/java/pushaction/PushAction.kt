/*
 * Defines what every push action offers and keeps a registry that picks the first registered
 * action whose matches accepts the push. When several actions match, registration order decides
 * which one is used.
 */
package pushaction

import android.content.Context
import com.galtenor.kxqp.push.model.PushData

interface PushAction {

    fun matches(context: Context, pushData: PushData): Boolean = false

    fun launch(context: Context, pushData: PushData) {}

    fun trigger(context: Context, pushData: PushData): Boolean = false

    companion object PushActionRegistry {
        private var actions: List<PushAction> = listOf()

        fun setActions(vararg action: PushAction) {
            // Replaces the whole list, so a second call drops the actions registered before.
            actions = action.toList()
        }

        // Falls back to an action that matches nothing and does nothing
        fun findHandler(context: Context, pushData: PushData): PushAction =
            actions.firstOrNull { it.matches(context, pushData) } ?: object : PushAction {}
    }
}
