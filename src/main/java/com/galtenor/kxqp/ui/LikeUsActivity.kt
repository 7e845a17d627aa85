/*
 * Shows a follow-us settings screen whose rows bind tags with integers and onClick dispatches: 0
 * closes the screen, 1 opens the Facebook page and 2 calls openYouTube. Each link click also sends
 * an analytics report under page id 92000. Links go through startActivitySafely, which first
 * checks that some app resolves the intent and shows a toast instead of starting when none does or
 * when starting throws.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.AnalyticsHub
import base.BaseActivity2
import com.galtenor.kxqp.util.ActivityGuard2
import com.galtenor.kxqp.util.PackageUtil
import com.galtenor.kxqp.util.ToastUtil
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import views.setClickEventListener

class LikeUsActivity : BaseActivity2() {

    private lateinit var mContext: Context

    companion object {
        private const val FACEBOOK_URL = "https://www.facebook.com/examplepage"

        private const val FACEBOOK_PKG = "com.facebook.katana"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_like_us)

        initViews()
    }

    private fun initViews() {
        // mContext is assigned inside initViews, so initViews must run before any click can reach
        // onClick or the link helpers.
        mContext = this
        findViewById<TextView>(IdRes.tv_title).setText(StringResources.setting_like_us)

        bind<View>(IdRes.iv_back, 0)
        bind<View>(IdRes.rl_facebook, 1)
        // bind still tags the row and registers its listener before the row is hidden with GONE.
        bind<View>(IdRes.rl_youtube, 2).visibility = View.GONE
    }

    // Tags the view and registers this activity as its click listener
    private fun <T : View> bind(resId: Int, tag: Int): T {
        val view: View? = findViewById(resId)
        if (view != null) {
            view.tag = tag
            view.setClickEventListener(this)
        }
        @Suppress("UNCHECKED_CAST")
        return view!! as T
    }

    override fun onClick(v: View) {
        // The tags are Ints from bind, and toString().toInt() turns them back into 0, 1 or 2; any
        // other value matches no branch and does nothing.
        when (v.tag.toString().toInt()) {
            0 -> finish()
            1 -> { // Open Facebook page
                openFacebook()

                // Positions 11 and 12 tell the two link rows apart within the same page report.
                AnalyticsHub.newBuilder().asClick().setDescription("关注我们-Facebook").setPageId(92000).setPosition(11).build().report(mContext)
            }
            2 -> { // Open YouTube page
                openYouTube()

                AnalyticsHub.newBuilder().asClick().setDescription("关注我们-YouTube").setPageId(92000).setPosition(12).build().report(mContext)
            }
        }
    }

    private fun openFacebook() {
        // When the Facebook app is installed, the page URL is wrapped in that app's own URI scheme
        // so the page opens there; otherwise the plain https URL goes to whatever app handles it.
        val intent = if (PackageUtil.isPackageInstalled(mContext, FACEBOOK_PKG)) {
            Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=$FACEBOOK_URL"))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL))
        }
        startActivitySafely(intent)
    }

    private fun openYouTube() {

    }

    private fun startActivitySafely(intent: Intent) {
        // Resolving the intent first means a missing handler produces the no-application toast
        // instead of an ActivityNotFoundException.
        if (ActivityGuard2.canResolveIntent(mContext, intent)) { // 安全
            try {
                mContext.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                ToastUtil.showToastSafe(mContext, "Permission denied")
            }
        } else {
            ToastUtil.showToastSafe(mContext, "There is no application that can handle this action")
        }
    }
}
