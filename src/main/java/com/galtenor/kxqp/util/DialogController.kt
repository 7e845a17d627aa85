/*
 * Holds one attached dialog through a DialogDismisser. Dismiss closes it and drops the reference,
 * so repeated calls do nothing until the next attach.
 */
package com.galtenor.kxqp.util

import android.app.Dialog

open class DialogController {
    private var dialogDismisser: DialogDismisser? = null

    fun attach(dialog: Dialog) {
        dialogDismisser = DialogDismisser(dialog)
    }

    fun dismiss() {
        dialogDismisser?.let {
            it.dismiss()
            release()
        }
    }

    fun release() {
        dialogDismisser = null
    }
}
