/*
 * Checks whether an app update is due and shows an update dialog in either forced or optional
 * mode. startUpdateCheck runs on an IO thread. It first reads three version-code flags from the
 * "app_update_config" preferences and shows a dialog at once if those cached flags call for it.
 * After a 2-second pause it asks the server and rewrites the flags for the next launch. Each flag
 * counts only when the stored value equals the running build's versionCode, so after an app
 * upgrade all three read false until the server answers again.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import appinfo.AppChannelInfo
import app.context.AppSettings
import ext.CallbackBinder
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import app.launcher.StoreLauncher
import app.network.ApiClient
import org.json.JSONObject
import app.prefs.SpManager
import app.resources2.StringResources
import java.util.concurrent.TimeUnit

/**
 * 应用更新辅助类
 * 功能：处理应用更新检查、强制更新和免再提示功能
 * 特点：
 * 1. 使用单例模式和双重检查锁定确保线程安全
 * 2. 集中管理所有更新相关的SP和网络请求逻辑
 * 3. 支持强制更新和可选更新两种模式
 * 4. 支持用户选择不再提醒
 */
class AppUpdateHelper private constructor() {

    // companion object +单例
    companion object {
        /**
         * 懒加载单例实例
         * 使用 lazy 实现线程安全的单例模式
         */
        private val lazyInstance = lazy { AppUpdateHelper() }

        /**
         * 获取单例实例
         * @return AppUpdateHelper 单例实例
         */
        fun getInstance(): AppUpdateHelper = lazyInstance.value
    }

    /**
     * Read once, when the singleton is first created. All three flag checks compare a stored long
     * with this value, and a missing key reads as 0L, which matches only if versionCode itself is
     * 0.
     */
    private val versionCode = AppChannelInfo.getVersionCode(AppSettings.getApp())

    /**
     * 检查是否为强制更新版本
     * @param context 上下文
     * @return true 如果是强制更新版本
     */
    private fun isForceUpdateVersion(context: Context): Boolean {
        // 检查当前版本是否设置了强制更新标志
        return SpManager.getLong(
            context,
            "app_update_config",
            "force_version_code",
            0L
        ) == versionCode.toLong()
    }

    /**
     * 检查是否为有更新的版本
     * @param context 上下文
     * @return true 如果当前版本代码与保存的更新版本代码一致
     */
    private fun isUpdateAvailableVersion(context: Context): Boolean {
        // 检查当前版本是否设置了有更新的标志
        return SpManager.getLong(
            context,
            "app_update_config",
            "update_version_code",
            0L
        ) == versionCode.toLong()
    }

    /**
     * 检查是否为用户选择了不再提醒的版本
     * @param context 上下文
     * @return true 如果当前版本代码与保存的不提醒版本代码一致
     */
    private fun isRemindDismissedVersion(context: Context): Boolean {
        // 检查当前版本是否被用户设置为不再提醒
        return SpManager.getLong(
            context,
            "app_update_config",
            "not_remind_version_code",
            0L
        ) == versionCode.toLong()
    }

    /**
     * 在主线程显示更新弹窗
     * 使用 ThreadPools.runOnMainThread 确保在主线程更新UI
     */
    private fun postUpdateCheck(activity: Activity, forceUpdate: Boolean) {
        // showUpdateDialog builds and shows views, so it must run on the main thread, while
        // startUpdateCheck calls this from an IO worker.
        ThreadPools.runOnMainThread {
            showUpdateDialog(activity, forceUpdate)
        }
    }

    /**
     * 显示更新对话框
     * @param activity 当前Activity
     * @param forceUpdate 是否为强制更新
     *
     * 对话框特点：
     * 1. 标题和内容：均带有应用名称
     * 2. 按钮：
     *    - 左按钮：强制更新时为退出文本，可选更新时为谢绝文本
     *    - 右按钮：更新
     * 3. 不再提醒：仅在可选更新时显示
     */
    private fun showUpdateDialog(activity: Activity, forceUpdate: Boolean) {
        // 初始化不再提醒标志
        var notShow = false

        // 构建对话框
        val dialog = DialogUtil.DialogBuilder()
            .setTitle(
                ResourceUtil.getFormattedStringByIds(
                    activity,
                    StringResources.update_dialog_title, StringResources.da_app_name
                )
            )  // 设置标题
            .setContent(
                ResourceUtil.getFormattedStringByIds(
                    activity,
                    StringResources.update_dialog_content, StringResources.da_app_name
                )
            )  // 设置内容
            .setContentAlignLeft(true)  // 内容左对齐
            .setLeftText(
                ResourceUtil.getString(
                    activity,
                    if (forceUpdate) StringResources.update_dialog_exit else StringResources.update_dialog_no_thanks
                )
            )  // 左按钮文本
            .setRightText(ResourceUtil.getString(activity, StringResources.update_dialog_update))  // 右按钮文本
            .setShowCheckbox(!forceUpdate)  // 是否显示不再提醒选项：可选更新时显示
            .setCheckboxText(ResourceUtil.getString(activity, StringResources.update_dialog_no_prompt))  // 不再提醒文本
            .setCheckboxListener {
                val sb = StringBuilder()
                sb.append("onCheckedChanged: checked = $it")
                // notShow is a captured local that is only read by the dismiss listener, so
                // ticking the checkbox writes nothing until the dialog closes.
                notShow = it  // 记录用户是否选择了不再提醒
            }
            .setButtonListener(object : DialogUtil.ButtonListener {
                /**
                 * 左按钮点击事件
                 * 1. 关闭对话框
                 * 2. 如果是强制更新，退出应用
                 */
                override fun onLeftClick(dialog: Dialog) {
                    // In forced mode the dialog cannot be cancelled, so this button is its only
                    // way out, and it also finishes the activity.
                    CommonUtil.dismissDialog2(dialog)
                    if (forceUpdate) {
                        activity.finish()  // 强制更新模式下退出应用
                    }
                }

                /**
                 * 右按钮点击事件
                 * 1. 如果不是强制更新，关闭对话框
                 * 2. 打开更新页面
                 */
                override fun onRightClick(dialog: Dialog) {
                    // In forced mode the dialog stays open while the store opens, so the blocking
                    // dialog is still there when the user returns.
                    if (!forceUpdate) {
                        CommonUtil.dismissDialog2(dialog)  // 可选更新模式下关闭对话框
                    }
                    openUpdatePage(activity)  // 打开更新页面
                }
            })
            .setOnDismissListener {
                // 可选更新且用户选择了不再提醒时，保存不再提醒的版本代码
                if (!forceUpdate && notShow) {
                    // The dismiss listener runs on every way the dialog closes, including back
                    // press or an outside touch in optional mode. The saved versionCode is what
                    // isRemindDismissedVersion compares on later launches.
                    SpManager.putLong2(
                        activity,
                        "app_update_config",
                        "not_remind_version_code",
                        versionCode.toLong()
                    )
                }
            }
            .build(activity)

        // 显示对话框
        if (dialog != null) {
            // 设置对话框的触摸属性
            // 强制更新时不允许点击外部关闭、取消等操作
            dialog.setCanceledOnTouchOutside(!forceUpdate)  // 配置是否允许外部点击关闭（强制更新时禁止）
            // If build returned null, nothing is shown. With both flags false in forced mode, only
            // the left button can close the dialog.
            dialog.setCancelable(!forceUpdate)  // 配置是否允许取消（强制更新时禁止）
            CommonUtil.showDialog2(dialog)  // 显示对话框
        }
    }

    /**
     * 打开应用更新页面
     * @param activity 当前Activity
     * 通过 StoreLauncher 打开商店页面
     */
    private fun openUpdatePage(activity: Activity) {
        StoreLauncher.launchStore(activity)
    }

    /**
     * 启动更新检查
     * @param activity 当前Activity
     * 使用 ThreadPools.executeOnIo 在后台线程中执行：先根据本地记录决定是否显示更新弹窗，再请求服务器端的更新配置
     */
    fun startUpdateCheck(activity: Activity) {
        // Everything below, including the 2-second runBlocking pause, runs on the IO worker rather
        // than the main thread.
        ThreadPools.executeOnIo {
            // 获取当前版本的各种状态标志
            val forceUpdate = isForceUpdateVersion(activity)
            val update = isUpdateAvailableVersion(activity)
            val neverMind = isRemindDismissedVersion(activity)
            val sb = StringBuilder()
            sb.append("checkToShowUpdateDialogAndRequest: update = $update")
                .append(" neverMind = $neverMind")
                .append(" forceUpdate = $forceUpdate")
            // 判断是否需要显示更新弹窗
            // 1. 如果是强制更新版本，直接显示
            // 2. 如果是可选更新版本且用户没有选择不再提醒，则显示
            val shouldShowUpdateDialog = (forceUpdate) || (update && !neverMind)
            // The cached flags decide this dialog. For example, forceUpdate=true shows it even
            // when neverMind is true, while update=true with neverMind=true shows nothing.
            if (shouldShowUpdateDialog) {
                postUpdateCheck(activity, forceUpdate)
            }

            // 延迟 2 秒后检查服务器端的更新配置
            runBlocking {
                // The cached dialog, if any, was already posted before this wait, so the server
                // request never delays it.
                delay(TimeUnit.SECONDS.toMillis(2))
                run {
                    CallbackBinder.subscribe(
                        ApiClient.defaultService.checkUpdate(JSONObject()), {
                            StringBuilder().append("checkToShowUpdateDialogAndRequest: onSuccess: responseData = $it")
                            // 检查请求是否成功
                            if (it.code == 1) {
                                if (it.data != null) {
                                    // A non-null data marks the running build as having an update.
                                    // The stored value is this build's versionCode, not a version
                                    // sent by the server.
                                    SpManager.putLong2(
                                        activity,
                                        "app_update_config",
                                        "update_version_code",
                                        versionCode.toLong()
                                    )

                                    // The server's flag replaces the cached force state. Removing
                                    // the key when the flag is false means a non-forced reply
                                    // clears an earlier forced one.
                                    val forceUpdate2 = it.data!!.forceUpdate
                                    if (forceUpdate2) {
                                        SpManager.putLong2(
                                            activity,
                                            "app_update_config",
                                            "force_version_code",
                                            versionCode.toLong()
                                        )
                                    } else {
                                        SpManager.removeKey(
                                            activity,
                                            "app_update_config",
                                            "force_version_code"
                                        )
                                    }

                                    // This runs only when no cached dialog was shown, so one
                                    // launch never gets two dialogs. For example, on a first
                                    // launch with no flags, a forced reply shows a forced dialog
                                    // now. If neverMind is true, nothing shows now, but a stored
                                    // force flag still triggers the dialog on the next launch.
                                    if (!shouldShowUpdateDialog && !neverMind) {
                                        postUpdateCheck(activity, forceUpdate2)
                                    }
                                } else {
                                    // 清除更新相关的版本标记
                                    SpManager.removeKey(
                                        activity,
                                        "app_update_config",
                                        "force_version_code"
                                    )
                                    // With no update data, both markers are cleared and the next
                                    // launch shows no cached dialog. The not-remind key is left
                                    // untouched.
                                    SpManager.removeKey(
                                        activity,
                                        "app_update_config",
                                        "update_version_code"
                                    )
                                }
                            }
                        },
                        {
                            StringBuilder().append(
                                "checkToShowUpdateDialogAndRequest: onError: " +
                                        "throwable = $it"
                            )
                        }
                    )
                }
            }
        }
    }
}
