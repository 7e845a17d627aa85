/*
 * Shows the about screen: the version name, the AID with a copy button, an update button and a
 * styled privacy and terms text with clickable links. onCreate assigns mContext before initViews,
 * because the view setup reads it. Each click handler performs its action and then reports a
 * BiReport event, and the update button also shows an AnalyticsHub item.
 */
package com.galtenor.kxqp.ui

import analytics.AnalyticsHub
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import base.BaseActivity
import com.galtenor.kxqp.util.LinkTextBuilder
import com.galtenor.kxqp.util.ResourceUtil
import device.AppInfo
import hj.DensityUtil
import app.launcher.StoreLauncher.launchStore
import app.init.BiReport
import res.R
import appinfo.AppChannelInfo

class AboutActivity : BaseActivity() {

    /**
     * The same object as this activity, assigned first in onCreate; because it is lateinit,
     * reading it before that throws.
     */
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(R.layout.lyl_about)
        initViews()
    }

    private fun initViews() {
        // Set title
        findViewById<TextView>(R.id.tv_title).setText(R.string.about)
        
        // Back button
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        
        // Version name
        findViewById<TextView>(R.id.tv_version_name).text = AppChannelInfo.getVersionName(mContext)
        
        // Check for updates button
        findViewById<View>(R.id.cl_check_upgrade).setOnClickListener { onCheckUpdateClick(it) }
        
        // Copy AID button
        findViewById<TextView>(R.id.tv_aid).text = String.format(
            mContext.getString(R.string.about_aid) + "%s", 
            AppInfo.getAid(mContext)
        )
        // On click, the AID is fetched from AppInfo again instead of being read back from the
        // label.
        findViewById<TextView>(R.id.tv_copy).setOnClickListener { onCopyAidClick(it) }
        
        // Privacy policy link
        val privacyPolicyTv = findViewById<TextView>(R.id.privacy_policy_and_terms_of_service)
        // Clickable spans in a TextView only react to taps with LinkMovementMethod set, so without
        // it the click callback below would not fire.
        privacyPolicyTv.movementMethod = LinkMovementMethod.getInstance()
        val privacyText = ResourceUtil.getString(mContext, R.string.privacy_policy_and_terms_of_service)
        val linkTextBuilder = LinkTextBuilder(privacyText)
        // The callback's tag string is handed to onPolicyLinkClick, which picks the analytics
        // event from it.
        privacyPolicyTv.text = linkTextBuilder.setColor(DensityUtil.getColor(R.color.common_text_color, mContext))
            .setUnderLine(true)
            .setBold(true)
            .setClickCallback { tag -> onPolicyLinkClick(tag) }
            .build(mContext)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Opens the store first, then shows an AnalyticsHub item with event id 92000 and priority 10,
     * then records the click.
     */
    private fun onCheckUpdateClick(v: View) {
        launchStore(this)
        val item = AnalyticsHub.builder()
            .withDefaults()
            .setTitle("检查更新")
            .setEventId(92000)
            .setPriority(10)
            .build()
        item.show(mContext)

        BiReport.trackEvent("da_click_check_update")
    }

    private fun onCopyAidClick(v: View) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "id" is only the clip's label; the clipboard text is the AID itself.
        val mClipData = ClipData.newPlainText("id", AppInfo.getAid(mContext))
        cm.setPrimaryClip(mClipData)
        Toast.makeText(mContext, R.string.about_aid_copied, Toast.LENGTH_SHORT).show()

        BiReport.trackEvent("da_click_aid_copy")
    }

    private fun onPolicyLinkClick(tag: String) {
        // Only the exact tag "privacy" maps to the privacy event, and any other tag, for example
        // "terms", is reported as a service URL click. The lambda supplies refer=about as extra
        // parameters.
        BiReport.trackEvent(if ("privacy" == tag) "da_click_privacy_url" else "da_click_service_url") { getReferParams() }
    }

    private fun getReferParams(): Map<String, String> {
        return mapOf("refer" to "about")
    }

    companion object
}
