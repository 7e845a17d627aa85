/*
 * Shows a non-cancelable privacy consent dialog, unless consent was already recorded, in which
 * case onAlreadyAgreed runs at once. The first text gets coloured clickable links, and clicks on
 * them are reported as privacy or service URL events. The second text has three fixed phrases in
 * bold. Tapping agree closes the dialog, stores consent in AppSettings, calls onAgree and sends
 * two analytics events.
 */
package com.galtenor.kxqp.util

import analytics.AnalyticsHub
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import baseres.ColorResources
import baseres.LayoutResources
import app.resources2.ResourceIds
import baseres.StringResources
import app.resources2.StyleResources
import app.init.BiReport
import app.context.AppSettings

/**
 * 隐私政策弹窗
 */
object PrivacyDialog {

    interface Callback {
        fun onAlreadyAgreed()
        fun onAgree()
    }

    fun show(context: Context, callback: Callback) {
        // Once consent is stored, every later call skips straight to onAlreadyAgreed without
        // building a dialog.
        if (AppSettings.privacyRightsNewUserPop.get()) {
            callback.onAlreadyAgreed()
            return
        }
        val dimDialog = Dialog(context, StyleResources.pop_custom_dialog_theme)
        val dialogView =
            ResourceUtil.inflateView(context, LayoutResources.dialog_privacy_413)
        dimDialog.setContentView(dialogView)
        CommonUtil.setDialogCentered(dimDialog)

        val tvContent1 = dialogView.findViewById<TextView>(ResourceIds.tv_content1)
        tvContent1.movementMethod = LinkMovementMethod.getInstance()
        val content1 = context.getString(StringResources.dialog_privacy_413_content1)
        tvContent1.text = LinkTextBuilder(content1)
            .setColor(
                ResourceUtil.getColor(
                    context, ColorResources.add_title_bg
                )
            )
            .setClickCallback { url: String -> this.onPrivacyLinkClick(url) }
            .build(context)

        val tvContent2 = dialogView.findViewById<TextView>(ResourceIds.tv_content2)
        // Bolding works on the plain text taken from the view. A phrase that is not found is left
        // unstyled, because indexOf returns -1. For example, if "primary account" starts at index
        // 40, the span covers 40 up to 55, with the end exclusive.
        val content2 = tvContent2.text.toString()
        val spannableString = SpannableString(content2)
        val start1 = content2.indexOf("image information")
        if (start1 != -1) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                start1,
                start1 + "image information".length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val start2 = content2.indexOf("installed applications/packages")
        if (start2 != -1) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                start2,
                start2 + "installed applications/packages".length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        val start3 = content2.indexOf("primary account")
        if (start3 != -1) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                start3,
                start3 + "primary account".length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        tvContent2.text = spannableString
        tvContent2.movementMethod = LinkMovementMethod.getInstance()

        val btVerify = dialogView.findViewById<TextView>(ResourceIds.tv_agree)
        btVerify.setOnClickListener { v: View? ->
            CommonUtil.dismissDialog(dimDialog)
            // Consent is saved before onAgree runs, so a callback that calls show again gets
            // onAlreadyAgreed instead of a second dialog.
            AppSettings.privacyRightsNewUserPop.set(true)
            callback.onAgree()
            AnalyticsHub.getInstance().newEvent().setName("同意").setCode(124000).setType(2).build()
                .send(context)
            AnalyticsHelper.logEvent(context, "agree_privacy")
        }
        // Back presses and outside taps cannot close the dialog, so the agree button is the only
        // way out shown here.
        dimDialog.setCancelable(false)
        dimDialog.setCanceledOnTouchOutside(false)
        CommonUtil.showDialog(dimDialog)
    }

    /**
     * Any URL other than exactly "privacy" is counted as a service link click, and both events
     * carry refer=policy.
     */
    private fun onPrivacyLinkClick(url: String) {
        BiReport.instance.trackEvent(
            if ("privacy" == url) "da_click_privacy_url" else "da_click_service_url",
        ) {
            buildPolicyParams()
        }
    }

    private fun buildPolicyParams(): Map<String, String> = mapOf("refer" to "policy")
}
