/*
 * Base for fragment activities that passes itself and statusBarEnabled to
 * AppOpenAdHelper.onActivityResume on every resume, and tints the status bar with add_title_bg
 * whenever a layout id is set.
 */
package com.galtenor.kxqp.ui.base

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.galtenor.kxqp.util.ColorUtil
import com.galtenor.kxqp.util.StatusBarUtil
import e5.ColorResources
import o5.AppOpenAdHelper

open class BaseFragmentActivity : FragmentActivity(), View.OnClickListener {

    /**
     * Subclasses override this to change the flag handed to AppOpenAdHelper on each resume.
     */
    open val statusBarEnabled: Boolean = true

    override fun onResume() {
        super.onResume()
        AppOpenAdHelper.onActivityResume(this, statusBarEnabled)
    }

    /**
     * Only this overload tints; setContentView(View) keeps the current status bar color.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        StatusBarUtil.setStatusBarColor(this, ColorUtil.getColor(this, ColorResources.add_title_bg))
    }

    /**
     * Call this after setContentView, because setContentView sets add_title_bg and would overwrite
     * an earlier color.
     */
    protected fun setTitleBarColor(@ColorInt color: Int) {
        StatusBarUtil.setStatusBarColor(this, color)
    }

    override fun onClick(v: View) {
    }

}
