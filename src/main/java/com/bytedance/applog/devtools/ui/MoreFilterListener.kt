/*
 * Ties the more button's state to the filter panel: expanded shows it, collapsed takes it out of
 * layout.
 */
package com.bytedance.applog.devtools.ui

import android.view.View
import com.bytedance.applog.devtools.ui.component.MoreBtnListener

/** The more button shows and hides the status filters. */
internal class MoreFilterListener(private val panel: View) : MoreBtnListener {
    override fun onExpand() {
        panel.visibility = View.VISIBLE
    }

    override fun onCollapse() {
        panel.visibility = View.GONE
    }
}
