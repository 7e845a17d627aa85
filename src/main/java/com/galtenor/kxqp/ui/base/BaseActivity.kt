/*
 * Base for plain activities that, on every resume, passes the activity and its statusBarEnabled
 * flag to AppOpenAdHelper.onActivityResume, and that tints the status bar with the add_title_bg
 * color after a layout id is set.
 */
package com.galtenor.kxqp.ui.base

import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import com.galtenor.kxqp.util.ColorUtil
import com.galtenor.kxqp.util.StatusBarUtil
import e5.ColorResources
import o5.AppOpenAdHelper

open class BaseActivity : ComponentActivity(), View.OnClickListener {

    /**
     * Subclasses override this to change the flag handed to AppOpenAdHelper on each resume.
     */
    open val statusBarEnabled: Boolean = true

    override fun onResume() {
        super.onResume()
        AppOpenAdHelper.onActivityResume(this, statusBarEnabled)
    }

    /**
     * Only the layout-id overload is overridden, so setContentView(View) leaves the status bar
     * color unchanged.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        StatusBarUtil.setStatusBarColor(this, ColorUtil.getColor(this, ColorResources.add_title_bg))
    }

    /**
     * Empty so that subclasses can act as click listeners and override only what they handle.
     */
    override fun onClick(v: View) {
    }

}
