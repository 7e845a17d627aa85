/*
 * Shows a sign-in screen whose three tagged controls all route through one onClick: back closes
 * the screen, skip closes it and reports the click, and the sign-in row shows a progress dialog
 * before handing off to UserSessionHelper.checkUserState with a LoginCallback. The optional target
 * screen is passed as a Serializable Class extra, written by createIntent and read back by
 * getTargetClass. LoginCallback dismisses the dialog, opens that target after a sign-in when it is
 * non-null, and finishes this activity.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.AnalyticsHub
import base.BaseActivity2
import com.galtenor.kxqp.util.ActivityGuard2
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.UserSessionHelper
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import views.setClickEventListener

class GoogleLoginActivity : BaseActivity2() {
    
    private lateinit var mContext: Context
    
    companion object {
        /**
         * A null targetClass is stored as a null extra, so getTargetClass returns null and a
         * successful sign-in only closes this screen.
         */
        fun createIntent(context: Context, targetClass: Class<*>?): Intent {
            val intent = Intent(context, GoogleLoginActivity::class.java)
            intent.putExtra("target_class", targetClass)
            return intent
        }
    }

    private fun getTargetClass(): Class<*>? {
        // The safe cast returns null both when the extra is missing and when it holds something
        // other than a Class.
        return intent.getSerializableExtra("target_class") as? Class<*>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext must be set before any click or analytics call uses it, because it is a
        // lateinit property.
        mContext = this
        setContentView(LayoutRes.activity_google_login)
        initViews()
        AnalyticsHelper.logEvent(mContext, "enter_login")
    }

    private fun initViews() {
        findViewById<TextView>(IdRes.tv_title).setText(StringResources.title_google_login)
        findViewById<View>(IdRes.iv_back).also {
            // These tags are the dispatch keys that onClick reads back, not view ids: 1 is back, 2
            // is sign-in and 3 is skip.
            it.tag = 1
            it.setClickEventListener(this)
        }
        findViewById<View>(IdRes.btn_experience_now).also {
            it.tag = 3
            it.setClickEventListener(this)
        }
        findViewById<View>(IdRes.rl_google_login).also {
            it.tag = 2
            it.setClickEventListener(this)
        }
    }

    override fun onClick(v: View) {
        // A view without an Int tag is ignored.
        val viewId = v.tag as? Int ?: return
        val targetClass = getTargetClass()

        when (viewId) {
            1 -> { // finish
                finish()
            }

            3 -> { // skip login
                // finish() only schedules the close, so the report calls after it still run.
                finish()
                // Position 2 marks the skip button and position 1 the sign-in row on the same page
                // id; the source type is 1 when a target screen was passed and 2 otherwise.
                AnalyticsHub.newBuilder().asClick().setPageId(118000).setPosition(2).setSourceType(if (targetClass == null) 2 else 1).build().report(mContext)
                AnalyticsHelper.logEvent(mContext, "click_experience_now_login")
            }

            2 -> { // sign in with Google
                val progressDialog = ProgressDialogManager.getInstance().showProgressWithFlag(
                    mContext,
                    mContext.getString(StringResources.logging_in),
                    false
                )
                ActivityGuard2.showDialog3(progressDialog)
                // The dialog is handed to LoginCallback, which dismisses it on both outcomes; on
                // failure this screen stays open and shows a toast.
                UserSessionHelper.getInstance(mContext).checkUserState(this, LoginCallback(progressDialog, this, targetClass))

                AnalyticsHub.newBuilder().asClick().setPageId(118000).setPosition(1).setSourceType(if (targetClass == null) 2 else 1).build().report(mContext)
                AnalyticsHelper.logEvent(mContext, "click_sign_in_with_google_login")
            }
        }
    }
}
