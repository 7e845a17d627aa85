/*
 * Settings screen whose entries are each tagged with an integer id by bindClickView and sent
 * through the shared onClick, which uses that id to open an activity and, for some entries, send
 * analytics. The private entry flips privateEnabled and passes it to SwitchHelper. onStop compares
 * it with initialPrivateEnabled and, when they differ, broadcasts a package-scoped switch action
 * with behavior 2. The subscription-manager entry, the private entry and one gap view are hidden
 * at setup.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import analytics.AnalyticsHub
import base.BaseActivity2
import extensions.ViewVisibility
import app.init.BiReport
import setting.R

import com.galtenor.kxqp.util.SwitchHelper

class MoreSettingActivity : BaseActivity2() {
    private lateinit var mContext: Context
    private lateinit var mPrivateSwitch: Switch
    private var privateEnabled = false
    private lateinit var mRlPrivate: RelativeLayout
    /**
     * Starts as false and is never reassigned in this class, so onStop compares privateEnabled
     * against false.
     */
    private var initialPrivateEnabled = false

    // Tags the view with its click id and routes its clicks to onClick
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> bindClickView(resId: Int, tag: Int): T {
        // If resId is not in the layout, no listener is set and view!! throws. The cast to T is
        // unchecked, so a wrong type fails only where the caller uses the result.
        val view = findViewById<View>(resId)
        if (view != null) {
            view.tag = tag
            ViewVisibility.setClickListener(view, this)
        }
        return view!! as T
    }

    private fun initViews() {
        mContext = this
        findViewById<TextView>(R.id.tv_title).setText(R.string.setting)
        findViewById<View>(R.id.iv_back).setOnClickListener { v: View ->
            onBackClick(v)
        }
        // These tags (1 to 8) are the keys matched in onClick. Tags 4 and 5 share one branch.
        bindClickView<View>(R.id.rl_task_manager, 1)
        bindClickView<View>(R.id.rl_faqs, 2)
        bindClickView<View>(R.id.rl_feedback, 3)
        bindClickView<View>(R.id.rl_about, 4)
        bindClickView<View>(R.id.rl_update, 5)
        mRlPrivate = bindClickView(R.id.set_private, 6)
        bindClickView<View>(R.id.rl_subscription_manager, 7).visibility = View.GONE
        bindClickView<View>(R.id.rl_collect_logs, 8)

        mRlPrivate.visibility = View.GONE
        findViewById<View>(R.id.v_gap1).visibility = View.GONE
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun onClick(v: View) {
        val intent: Intent?
        val num = v.tag.toString().toInt()
        when (num) {
            1 -> {
                intent = Intent(this, TaskManagerActivity::class.java)
                startActivity(intent)
                AnalyticsHub.builder().withDefaults()
                    .setName("任务管理")
                    .setId(92000)
                    .setValue(6)
                    .build().send(mContext)
            }

            2 -> {
                intent = Intent(this, HelpCenterActivity::class.java)
                startActivity(intent)
                AnalyticsHub.builder().withDefaults()
                    .setName("帮助中心")
                    .setId(92000)
                    .setValue(7)
                    .build().send(mContext)
            }

            3 -> {
                intent = Intent(this, FeedbackActivity::class.java)
                startActivity(intent)
            }

            // The update and about entries both open AboutActivity and send the same event value,
            // 9.
            5, 4 -> {
                intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                AnalyticsHub.builder().withDefaults()
                    .setName("关于")
                    .setId(92000)
                    .setValue(9)
                    .build().send(mContext)
                BiReport.trackEvent("da_click_settings_about")
            }

            6 -> {
                // Example: starting from false, one click makes privateEnabled true,
                // SwitchHelper.setToggleOn receives true, and the BI "switch" parameter is sent as
                // "off".
                privateEnabled = !privateEnabled
                mPrivateSwitch.setChecked(initialPrivateEnabled)
                SwitchHelper.setToggleOn(mContext, privateEnabled)
                AnalyticsHub.builder().withDefaults()
                    .setName("私密空间")
                    .setId(92000)
                    .setValue(5)
                    .build().send(mContext)
                BiReport.trackEventWithParams("da_click_private_zone") {
                    mapOf(
                        "switch" to if (privateEnabled) "off" else "on"
                    )
                }
            }

            7 -> {
                intent = Intent(this, SubManagerActivity::class.java)
                startActivity(intent)
            }

            8 -> {
                startActivity(Intent(this, CollectLogsActivity::class.java))
                BiReport.trackEvent("da_click_collect_logs")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_setting)
        initViews()
    }

    override fun onStop() {
        super.onStop()
        // Example: after an odd number of private clicks the two values differ, so each stop sends
        // one broadcast to "<package>.action.switch.button". After an even number nothing is sent.
        if (initialPrivateEnabled != privateEnabled) {
            val intent = Intent("${mContext.packageName}.action.switch.button")
            intent.putExtra("behavior", 2)
            mContext.sendBroadcast(intent)
        }
    }

    companion object
}
