/*
 * Shows the subscription manager screen with a back button and a button that opens the
 * subscription UI. Both clicks go through one onClick, which picks the action by the Int tag set
 * on each view.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.resources.IdRes
import resources.LayoutRes
import app.resources.StringResources

import app.sku.SubscriptionHelper

import com.galtenor.kxqp.util.CommonUtil

import base.BaseActivity

class SubManagerActivity : BaseActivity() {
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(LayoutRes.activity_sub_manager)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(IdRes.iv_back).apply {
            tag = BACK_TAG
            setOnClickListener(this@SubManagerActivity)
        }
        findViewById<TextView>(IdRes.tv_title).setText(StringResources.subscription_manager)
        findViewById<View>(IdRes.btn_jump).apply {
            tag = JUMP_TAG
            setOnClickListener(this@SubManagerActivity)
        }
    }

    override fun onClick(v: View) {
        // Clicks that CommonUtil.isRateLimited rejects are dropped before the tag is read.
        if (CommonUtil.isRateLimited()) {
            return
        }

        // Views without an Int tag are ignored.
        val tag = v.tag as? Int ?: return
        if (tag == BACK_TAG) {
            finish()
        } else if (tag == JUMP_TAG) {
            SubscriptionHelper.open(mContext).show(this)
        }
    }

    companion object {
        private val BACK_TAG = 1
        private val JUMP_TAG = 2
    }
}
