/*
 * Decides, before an app starts, whether a start notice should be shown, then continues the start
 * either immediately or from the notice's confirm action. Both entry points ask StartAppNotice for
 * a tip and call the start callback right away when there is none. Otherwise they show the dialog
 * and send a "da_show_specific_app_popup" report with the package, app name, zone and tip text.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.init.BiReport
import app.resource2.StringIds
import appinfo.AppInfo
import callback.ActionCallback
import com.galtenor.kxqp.util.ProgressDialogManager.CancelCallback
import com.galtenor.kxqp.model.StartAppConfigBean

object StartAppTipHelper {

    /**
     * 显示应用启动弹窗信息
     */
    @JvmStatic
    fun showTipForApp(context: Context, appInfo: app.model.AppInfo, callback: ActionCallback) {
        val apkPkg = appInfo.packageName
        // Passes zone 0 and the app label, whereas showTipForAppInfo passes the entry's uid and
        // path.
        val bean: StartAppConfigBean.DataBean.TipBean? = StartAppNotice.checkNeedNotice(
            context,
            apkPkg,
            0,
            PackageInfoUtils.getAppLabel(context, apkPkg)
        )
        if (bean != null) {
            // The dismiss listener is null, so closing the dialog without confirming calls nothing
            // on callback.
            val dialog = StartAppNotice.showNoticeDialog(
                context, bean, appInfo.packageName,
                context.getString(StringIds.still_add),
                object : StartAppNotice.ConfirmListener {
                    override fun onConfirm() {
                        callback.onStart()
                    }
                }, null
            )
            // If no dialog is returned, the callback does not run and the report is not sent.
            dialog?.let {
                it.show()
                BiReport.report("da_show_specific_app_popup") {
                    mapOf(
                        "package_name" to appInfo.packageName,
                        "clone_name" to appInfo.appName,
                        "zone" to 0,
                        "content" to bean.tipContent,
                    )
                }
            }
        } else {
            callback.onStart()
        }
    }

    /**
     * Same flow as showTipForApp, but keyed on the entry's uid, and dismissing the dialog fires
     * cancelCallback.
     */
    fun showTipForAppInfo(
        context: Context, appInfo: AppInfo,
        startCallback: ActionCallback, cancelCallback: CancelCallback) {
        val apkPkg = appInfo.appPackageName
        val bean: StartAppConfigBean.DataBean.TipBean? = StartAppNotice.checkNeedNotice(
            context, apkPkg, appInfo.uid, appInfo.path
        )
        if (bean != null) {
            val dialog = StartAppNotice.showNoticeDialog(
                context, bean, appInfo.appPackageName, null,
                object : StartAppNotice.ConfirmListener {
                    override fun onConfirm() {
                        startCallback.onStart()
                    }
                },
                object : StartAppNotice.DismissListener {
                    override fun onDismiss() {
                        cancelCallback.onCancel()
                    }
                }
            )
            dialog?.let {
                it.show()
                BiReport.report("da_show_specific_app_popup") {
                    mapOf(
                        "package_name" to appInfo.appPackageName,
                        "clone_name" to appInfo.appName,
                        "zone" to appInfo.uid,
                        "content" to bean.tipContent,
                    )
                }
            }
        } else {
            startCallback.onStart()
        }
    }
}
