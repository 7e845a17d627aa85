/*
 * Dismisses the wrapped dialog only while it is showing; runCatching swallows any exception from
 * that check or from the dismiss.
 */
package com.galtenor.kxqp.util

import android.app.Dialog

/**
 * Dialog 工具类，关闭时捕获异常
 */
class DialogDismisser(private val dialog: Dialog) {

    fun dismiss() {
        runCatching {
            if (isShowing()) {
                dialog.dismiss()
            }
        }
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    companion object
}
