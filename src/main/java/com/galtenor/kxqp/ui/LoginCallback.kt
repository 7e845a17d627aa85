package com.galtenor.kxqp.ui

import android.app.Dialog
import auth.BaseLoginCallback

/**
 * Keeps the dialog, activity and target for BaseLoginCallback. It adds no behaviour of its own.
 */
class LoginCallback(
    private val dialog: Dialog,
    private val activity: GoogleLoginActivity,
    private val targetClass: Class<*>?) : BaseLoginCallback() {
}
