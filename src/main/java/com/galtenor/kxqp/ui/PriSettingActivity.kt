/*
 * Lets the user toggle the private-space setting. Clicks on two tagged views reach onClick: tag 0
 * closes the screen, and tag 1 flips the stored value, updates the switch and sends analytics. The
 * value read at creation is kept, and onStop broadcasts a switch-button action only if the current
 * value differs from it.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Switch
import analytics.AnalyticsHub
import base.BaseActivity2
import com.galtenor.kxqp.util.SwitchHelper
import extensions.ViewVisibility
import app.init.BiReport
import app.resources.IdRes
import app.resources.LayoutRes

class PriSettingActivity : BaseActivity2() {
    private lateinit var mContext: Context
    private lateinit var mPrivateSwitch: Switch
    /**
     * Read from SwitchHelper in initViews and never changed afterwards, so every onStop compares
     * against the value at creation.
     */
    private var mInitialPrivate = false
    private var mCurrentPrivate = false

    /**
     * Tags the view with the number onClick dispatches on and sends its clicks to this activity; a
     * missing view is skipped and null is returned.
     */
    private fun bindClickItem(resId: Int, tag: Int): android.view.View? {
        val view = findViewById<android.view.View>(resId)
        if (view != null) {
            view.tag = tag
            ViewVisibility.setClickListener(view, this)
        }
        return view
    }

    private fun setupExtras() {
    }

    private fun initViews() {
        mContext = this
        bindClickItem(IdRes.more_setting_iv_back, 0)
        bindClickItem(IdRes.set_private, 1)
        mPrivateSwitch = findViewById<Switch>(IdRes.switch_private)
        // Taps on the switch itself do nothing, so only the row tagged 1 changes it, keeping the
        // switch, mCurrentPrivate and the stored value in step.
        mPrivateSwitch.setClickable(false)
        mInitialPrivate = SwitchHelper.isPrivateEnabled(mContext)
        mPrivateSwitch.setChecked(mInitialPrivate)
        mCurrentPrivate = mInitialPrivate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_pri_setting)
        initViews()
        setupExtras()
    }

    override fun onStop() {
        super.onStop()
        // Toggling twice returns to the start value, so on→off→on sends nothing; while the values
        // differ, each onStop sends the broadcast again.
        if (mInitialPrivate != mCurrentPrivate) {
            val action = mContext.packageName + ".action.switch.button"
            val intent = Intent(action)
            intent.putExtra("behavior", 2)
            mContext.sendBroadcast(intent)
        }
    }

    override fun onClick(v: android.view.View) {
        // Each click reaching here comes from a view tagged by bindClickItem, so the tag is an
        // Int's string form.
        val tag = v.tag.toString().toInt()
        if (tag != 0) {
            if (tag == 1) {
                mCurrentPrivate = !mCurrentPrivate
                mPrivateSwitch.setChecked(mCurrentPrivate)
                SwitchHelper.setPrivateEnabled(mContext, mCurrentPrivate)
                AnalyticsHub.builder().withDefaults().description("私密空间").eventId(92000).eventType(5).build().send(mContext)
                BiReport.trackEventWithParams("da_click_private_zone") {
                    mapOf("switch" to if (mCurrentPrivate) "off" else "on")
                }
            }
        } else {
            finish()
        }
    }

    companion object
}
