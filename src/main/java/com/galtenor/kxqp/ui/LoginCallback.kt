package com.galtenor.kxqp.ui

import android.app.Dialog
import android.content.Intent
import app.strings.StringResources
import auth.BaseLoginCallback
import com.galtenor.kxqp.util.ActivityGuard2
import com.galtenor.kxqp.util.ToastUtil

/**
 * Ends the sign-in started on GoogleLoginActivity: closes the progress dialog; after a sign-in it
 * opens the target screen, if one was given, and closes the login screen.
 */
class LoginCallback(
    private val dialog: Dialog,
    private val activity: GoogleLoginActivity,
    private val targetClass: Class<*>?) : BaseLoginCallback() {

    override fun onLoginSuccess() {
        ActivityGuard2.dismissDialog3(dialog)
        if (targetClass != null) {
            activity.startActivity(Intent(activity, targetClass))
        }
        activity.finish()
    }

    override fun onLoginFailed() {
        ActivityGuard2.dismissDialog3(dialog)
        ToastUtil.showResToast(activity, StringResources.google_login_failed)
    }
}
