/*
 * Feedback screen with a back button and two entries, the help center and the user's request list.
 * All three are routed through the activity's own onClick, which tells them apart by view tag and
 * logs an analytics event for each entry.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.BaseActivity2
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.ZendeskHelper
import app.init.BiReport
import resources.IdResources
import resources.LayoutResources
import app.resources.StringResources

class FeedbackActivity : BaseActivity2() {
    private lateinit var mContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(LayoutResources.activity_feedback_guide)
        initViews()
    }

    /**
     * Each view gets an Int tag (1 back, 2 help center, 3 request list) that onClick switches on.
     * A new entry needs both a new tag and a new branch there.
     */
    private fun initViews() {
        findViewById<TextView>(IdResources.tv_title).setText(StringResources.feedback)
        findViewById<View>(IdResources.iv_back).apply {
            tag = 1
            setOnClickListener(this@FeedbackActivity)
        }
        findViewById<View>(IdResources.rl_help_center).apply {
            tag = 2
            setOnClickListener(this@FeedbackActivity)
        }
        findViewById<View>(IdResources.rl_my_tickets).apply {
            tag = 3
            setOnClickListener(this@FeedbackActivity)
        }
    }

    override fun onClick(v: View) {
        // A click that CommonUtil.isRateLimited reports is dropped before the tag is read, and
        // this includes the back button.
        if (CommonUtil.isRateLimited()) {
            return
        }
        // A tag with no matching branch does nothing.
        when (v.tag) {
            1 -> {
                finish()
            }
            2 -> {
                ZendeskHelper.openHelpCenter(mContext)
                BiReport.trackEvent("da_click_feedback_help")
            }
            3 -> {
                ZendeskHelper.openRequestList(mContext)
                BiReport.trackEvent("da_click_feedback_tickets")
            }
        }
    }

    companion object
}
