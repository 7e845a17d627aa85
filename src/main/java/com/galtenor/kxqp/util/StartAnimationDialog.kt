/*
 * A builder-style singleton: callers set the app, the animation and the cancelable flag on
 * getInstance, then call show with an activity. The settings stay on the instance for later shows,
 * and dismiss closes whatever dialog it holds.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import appinfo.AppInfo
import com.galtenor.kxqp.R

/**
 * The dialog shown while a clone starts: its icon and name over a progress spinner. One at a
 * time: showing it again replaces the one before.
 */
class StartAnimationDialog private constructor() {
    private var appInfo: AppInfo? = null
    private var animated = false
    private var cancelable = true
    private var dialog: Dialog? = null

    /**
     * True when no dialog is held or the held one has closed, for example after a back press on a
     * cancelable dialog.
     */
    val isDismissed: Boolean
        get() = dialog?.isShowing != true

    fun setAppInfo(appInfo: AppInfo?): StartAnimationDialog {
        this.appInfo = appInfo
        return this
    }

    /** The icon pulses while the clone starts. */
    fun setAnimated(animated: Boolean): StartAnimationDialog {
        this.animated = animated
        return this
    }

    fun setCancelable(cancelable: Boolean): StartAnimationDialog {
        this.cancelable = cancelable
        return this
    }

    /** Shown only over a live activity; any other context shows nothing. */
    fun show(context: Context) {
        // A finished activity cannot host a window, so show returns before touching the current
        // dialog.
        if (context !is Activity || ActivityGuard2.isContextFinished(context)) return
        dismiss()
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_start_animation)
        dialog.setCancelable(cancelable)
        val icon = dialog.findViewById<ImageView>(R.id.start_anim_icon)
        // With no app info set, the icon and the name are left empty.
        icon.setImageDrawable(appInfo?.appIcon)
        dialog.findViewById<TextView>(R.id.start_anim_name).text = appInfo?.appName
        if (animated) {
            // Scales the icon from 100% to 115% around its centre over 600 ms, then back, without
            // end.
            val pulse = ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            pulse.duration = 600
            pulse.repeatMode = Animation.REVERSE
            pulse.repeatCount = Animation.INFINITE
            icon.startAnimation(pulse)
        }
        this.dialog = dialog
        dialog.show()
    }

    fun dismiss() {
        val dialog = this.dialog ?: return
        // The reference is cleared first, so a second dismiss, or a failure below, leaves nothing
        // held.
        this.dialog = null
        if (dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                // the activity under it is already gone
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val instance = StartAnimationDialog()

        @JvmStatic
        fun getInstance(): StartAnimationDialog = instance
    }
}
