/*
 * Opens the Zendesk Support screens and tags new requests with the last clone's package name, kept
 * in the "zendesk_config" preferences. setRecentPackageName writes that name, and requestTags
 * reads it back each time a form opens, so the tag follows the latest write. The same file holds
 * the flag that lets the support tip dialog appear only once.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import app.prefs.SpManager
import app.strings.StringResources
import zendesk.support.Support

/** Callers name ZendeskHelper SupportHelper. */
typealias SupportHelper = ZendeskHelper

/**
 * Support through Zendesk: the help centre, the user's tickets, a new ticket (tagged with the
 * clone started last, which setRecentPackageName keeps in "zendesk_config") and the article on
 * collecting logs.
 */
object ZendeskHelper {
    private const val SP_NAME = "zendesk_config"
    private const val KEY_RECENT_PACKAGE = "recent_package_name"
    private const val KEY_TIPS_SHOWN = "tips_shown"

    @JvmStatic
    fun setRecentPackageName(context: Context, packageName: String) {
        SpManager.putString(context, SP_NAME, KEY_RECENT_PACKAGE, packageName)
    }

    fun openHelpCenter(context: Context) {
        Support.showHelpCenter(context)
    }

    fun openRequestList(context: Context) {
        Support.showRequestList(context)
    }

    fun openRequestForm(context: Context) {
        Support.showRequestForm(context, requestTags(context))
    }

    fun openOrderFeedback(context: Context) {
        // Adds "order" after the package tag; with no package stored the tag list is just "order".
        Support.showRequestForm(context, requestTags(context) + "order")
    }

    fun openDefaultArticle(context: Context) {
        Support.showArticle(context, "collect_logs")
    }

    /** Points the user at the support button once. */
    fun showTips(activity: Activity) {
        // The flag is written before the dialog is posted, so a tip that never appears, for
        // example because the activity finished, still counts as shown.
        if (SpManager.getBoolean(activity, SP_NAME, KEY_TIPS_SHOWN, false)) return
        SpManager.putBoolean2(activity, SP_NAME, KEY_TIPS_SHOWN, true)
        // runOnUiThread runs the builder at once when already on the UI thread and posts it
        // otherwise, so showTips may be called from any thread.
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(StringResources.dialog_zendesk_hint_title)
                .setMessage(StringResources.dialog_zendesk_hint_content)
                .setPositiveButton(StringResources.ok, null)
                .show()
        }
    }

    /**
     * An empty stored name gives an empty list, so the form opens untagged rather than with a
     * blank tag.
     */
    private fun requestTags(context: Context): List<String> =
        listOfNotNull(SpManager.getString(context, SP_NAME, KEY_RECENT_PACKAGE, "").takeIf { it.isNotEmpty() })
}
