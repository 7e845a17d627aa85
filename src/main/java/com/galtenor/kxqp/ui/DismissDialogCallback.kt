/*
 * Button listener that closes the dialog through CommonUtil.dismissDialog3 whichever button is
 * clicked; the pay screen uses it for its query-failure alert.
 */
package com.galtenor.kxqp.ui

import android.app.Dialog
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.DialogUtil

class DismissDialogCallback : DialogUtil.ButtonListener {
    override fun onLeftClick(dialog: Dialog) {
        CommonUtil.dismissDialog3(dialog)
    }

    override fun onRightClick(dialog: Dialog) {
        CommonUtil.dismissDialog3(dialog)
    }
}
