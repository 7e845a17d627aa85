/*
 * Empties the shared collected-events list and then refreshes the shared state, so its observers
 * see the empty list.
 */
package com.bytedance.applog.devtools.ui

import android.view.View

import com.bytedance.applog.devtools.DevToolsState

object ClearConfirmListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DevToolsState.instance.let {
            it.collectedEvents.clear()
            it.refresh()
        }
    }

}
