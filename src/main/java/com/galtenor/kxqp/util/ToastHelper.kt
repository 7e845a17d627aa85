/*
 * Reports whether an add-app state blocks the current action, and optionally shows a toast
 * explaining why.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.applist.AddAppState
import mainres.StringResources

object ToastHelper {

    /**
     * 根据 AddAppState 状态显示对应 Toast
     */
    @JvmStatic
    fun showStateToast(
        context: Context?, hasToast: Boolean = true
    ): Boolean {
        var result = false
        // The first match wins: animation, then editing (an edit id other than -1), then
        // select-to-add. With no match, the id stays 0 and false is returned.
        val toastId = when {
            AddAppState.isAddAnim() -> StringResources.toast_adv_animation
            AddAppState.getEditAppId() != -1 -> StringResources.toast_editting
            AddAppState.isSelectAdd() -> StringResources.toast_select_to_add
            else -> 0
        }
        if (toastId > 0) {
            result = true
            if (hasToast) {
                ToastUtil.showResToast(context, toastId)
            }
        }
        return result
    }
}
