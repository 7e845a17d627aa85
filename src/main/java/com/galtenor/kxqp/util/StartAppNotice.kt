/*
 * Decides whether to warn before an app is opened, using a tip config from the server, and builds
 * the dialog for that warning. Two values are read as JSON from the same preferences group and
 * cached in object fields: the tip config and a record of tips already handled. checkNeedNotice
 * looks up the tip for a package and checks it against the handled record. It may update and save
 * that record, then returns the tip or null. showNoticeDialog shows the tip and sends an analytics
 * event; on dismissal it records the tip if the user ticked the checkbox. NoticeDialogCallback
 * maps the right button to the tip's action.
 */
package com.galtenor.kxqp.util

import analytics.AnalyticsHub
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.galtenor.kxqp.model.StartAppConfigBean
import com.galtenor.kxqp.model.StartAppConfigBean.DataBean
import com.galtenor.kxqp.model.StartAppConfigBean.DataBean.TipBean
import com.galtenor.kxqp.model.UsedStartAppConfigBean
import com.galtenor.kxqp.model.UsedStartAppConfigBean.UsedDataBean
import com.galtenor.kxqp.ui.WebViewActivity
import common.NullableUtil
import app.launcher.StoreLauncher
import app.prefs.SpManager
import app.resource2.StringIds

object StartAppNotice {
    /**
     * Cached tip config. It stays null while nothing usable is stored, so each call retries the
     * preferences read until a non-empty value parses.
     */
    private var startAppConfig: StartAppConfigBean? = null
    /**
     * Cached handled-tips record, kept in step with preferences by setUsedStartAppConfig.
     */
    private var usedStartAppConfig: UsedStartAppConfigBean? = null

    private fun startWebViewActivity(context: Context, clickUrl: String) {
        context.startActivity(WebViewActivity.createIntent(context, clickUrl))
    }

    @JvmStatic
    fun getStartAppConfig(context: Context?): StartAppConfigBean? {
        if (startAppConfig == null) {
            // Preferences are read only while nothing is cached. An empty stored string or a parse
            // failure leaves the cache null, and the method returns null.
            var configValue: String = SpManager.getString(context, "global_config_from_server", "start_app_config_value", "")
            if (!TextUtils.isEmpty(configValue)) {
                startAppConfig = UserInfoWrapper.fromJson(configValue, StartAppConfigBean::class.java)
            }
        }
        return startAppConfig
    }

    @JvmStatic
    fun getUsedStartAppConfig(context: Context): UsedStartAppConfigBean {
        // The record is parsed once and cached. Later changes go through setUsedStartAppConfig,
        // which updates the cache and preferences together.
        if (usedStartAppConfig == null) {
            val usedStartAppConfigJson = SpManager.getString(context, "global_config_from_server", "used_start_app_config_value", "")
            "getUsedStartAppConfigBean String = $usedStartAppConfigJson"
            val bean: UsedStartAppConfigBean? = UserInfoWrapper.fromJson(usedStartAppConfigJson, UsedStartAppConfigBean::class.java)
            usedStartAppConfig = NullableUtil.orDefault(bean, UsedStartAppConfigBean())
            "getUsedStartAppConfigBean object= $usedStartAppConfig"
        }
        return usedStartAppConfig!!
    }

    private fun findDataBean(context: Context, appPackageName: String, appInfoUid: Int, appInfoPath: String?): DataBean? {
        val startAppConfigBean: StartAppConfigBean? = getStartAppConfig(context)
        if (startAppConfigBean != null) {
            val list: List<DataBean>? = startAppConfigBean.data
            if (list != null) {
                for (dataBean in list) {
                    // Returns the first config entry whose pkg equals the package name.
                    // TextUtils.equals treats two nulls as equal.
                    if (TextUtils.equals(dataBean.pkg, appPackageName)) {
                        val pkg = dataBean.pkg
                        "dataBean.getPkg() = $pkg  appPackageName = $appPackageName"
                        return dataBean
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun setUsedStartAppConfig(context: Context, usedStartAppConfigBean: UsedStartAppConfigBean?) {
        // Replaces the cache and writes the whole record back as JSON. Callers mutate the bean
        // returned by getUsedStartAppConfig and pass it here so the change persists.
        usedStartAppConfig = usedStartAppConfigBean
        val json: String = UserInfoWrapper.toJsonString(usedStartAppConfigBean)
        "setUsedStartAppConfigBean: String  $json"
        SpManager.putString(context, "global_config_from_server", "used_start_app_config_value", json)
    }

    /**
     * 是否需要弹窗提示
     */
    fun checkNeedNotice(context: Context, appPackageName: String, appInfoUid: Int, appInfoPath: String?): TipBean? {
        val dataBean = findDataBean(context, appPackageName, appInfoUid, appInfoPath)
        "checkNeedNotice: dataBean = $dataBean"
        if (dataBean == null) {
            return null
        }

        val tipBean: TipBean = dataBean.tip ?: return null
        // A tipId of 0 is treated the same as having no tip at all.
        if (tipBean.tipId == 0) {
            return null
        }

        val usedStartAppConfigBean = getUsedStartAppConfig(context)

        var findExactSame = false

        var recordUsed: UsedStartAppConfigBean.UsedDataBean? = null
        // Scans the handled record for the first entry with this package. If that entry has the
        // same tipId, this tip was already handled and nothing is shown. If the tipId differs, the
        // entry belongs to an older tip.
        val iterator: MutableIterator<UsedStartAppConfigBean.UsedDataBean> = usedStartAppConfigBean.data.iterator()

        while (iterator.hasNext()) {
            val usedNext = iterator.next()
            if (TextUtils.equals(usedNext.pkg, appPackageName)) {
                // 相同配置，已经提示过
                if (usedNext.tipId == tipBean.tipId) {
                    return null
                }

                recordUsed = usedNext

                // For tipType 0, the old entry is updated in place to the new tipId, so the tip
                // shows this once and is then handled. For other types, the old entry is removed
                // below, so the tip shows on every launch until the checkbox records it.
                if (tipBean.tipType == 0) {
                    // 不需要再弹窗
                    recordUsed.tipId = tipBean.tipId
                    findExactSame = true
                    recordUsed = null // 不需要再删除
                }

                break
            }
        }

        recordUsed?.let {
            usedStartAppConfigBean.data.remove(it)
        }
        // When the package has no earlier entry, a tipType 0 tip gets a new one. For example,
        // tipId 7 with no record is saved as (pkg, 7, 0) and shown only this once.
        if (!findExactSame && tipBean.tipType == 0) {
            //不需要再弹窗
            usedStartAppConfigBean.data.add(UsedStartAppConfigBean.UsedDataBean(appPackageName, tipBean.tipId, 0))
        }

        // The record is saved before the store check below. A tipType 0 tip that is filtered out
        // there is therefore still marked as handled.
        setUsedStartAppConfig(context, usedStartAppConfigBean)

        // tipAction 4 with market 1 opens a store listing. The tip is dropped when
        // com.android.vending has no launch intent.
        if (tipBean.tipAction == 4 && tipBean.market == 1) {
            if (!PackageInfoUtils.hasLaunchIntent(context, "com.android.vending")) {
                // 没有安装 google play 市场直接过滤掉
                return null
            }
        }

        return tipBean
    }

    /**
     * 显示弹窗提示
     */
    fun showNoticeDialog(context: Context, tipBean: TipBean, packageName: String?, leftButtonText: String?, clickListener: ConfirmListener, canceledListener: DismissListener?): Dialog {
        AnalyticsHub.getInstance().newEvent().setName("特殊应用弹窗").setEventId(117000).setAction(tipBean.tipAction).setTargetId(tipBean.tipId).build().send(context)
        // A one-element array lets the checkbox lambda pass its latest state to the dismiss
        // listener.
        val firstCheckBox = booleanArrayOf(false)
        // The checkbox is shown only for tipType 1. The left button uses the still-open string
        // when leftButtonText is null or empty. Button clicks go to NoticeDialogCallback.
        return DialogUtil.DialogBuilder().setContentAlignLeft(true).setTitle(tipBean.tipTitle).setContent(tipBean.tipContent).setShowCheckbox(tipBean.tipType == 1).setCheckboxText(context.getString(StringIds.remind_never)).setCheckboxListener { isChecked ->
            firstCheckBox[0] = isChecked
        }.setCancelListener {
            if (canceledListener != null) {
                canceledListener.onDismiss()
            }
        }.setLeftText(if (TextUtils.isEmpty(leftButtonText)) context.getString(StringIds.still_open) else leftButtonText).setRightText(context.getString(StringIds.ok)).setButtonListener(NoticeDialogCallback(clickListener, tipBean, context)).setOnDismissListener label@{
            // Dismissal adds a (packageName, tipId, 0) entry only when the checkbox was ticked.
            // That entry makes checkNeedNotice return null for this tip afterwards.
            if (!firstCheckBox[0]) {
                return@label
            }
            val usedStartAppConfigBean = getUsedStartAppConfig(context)
            usedStartAppConfigBean.data.add(UsedDataBean(packageName, tipBean.tipId, 0))
            setUsedStartAppConfig(context, usedStartAppConfigBean)
        }.build(context)
    }

    interface DismissListener {
        fun onDismiss()
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    /**
     * The left button confirms and closes the dialog. The right button follows tipAction: 1
     * confirms, 4 opens the store for targetPkg with the tip's market, 3 opens tipUrl and 2 opens
     * tipH5 in the web view. Any other value leaves the dialog open.
     */
    class NoticeDialogCallback internal constructor(private val confirmListener: ConfirmListener, private val tipBean: TipBean, private val context: Context) : DialogUtil.ButtonListener {
        override fun onLeftClick(dialog: Dialog) {
            confirmListener.onConfirm()
            dialog.dismiss()
        }

        override fun onRightClick(dialog: Dialog) {
            when (tipBean.tipAction) {
                1 -> {
                    confirmListener.onConfirm()
                    dialog.dismiss()
                }

                4 -> {
                    val packageName: String = tipBean.targetPkg
                    StoreLauncher.launchStore(context, packageName, tipBean.market)
                    dialog.dismiss()
                }

                3 -> {
                    startWebViewActivity(context, tipBean.tipUrl)
                    dialog.dismiss()
                }

                2 -> {
                    startWebViewActivity(context, tipBean.tipH5)
                    dialog.dismiss()
                }
            }
        }
    }
}
