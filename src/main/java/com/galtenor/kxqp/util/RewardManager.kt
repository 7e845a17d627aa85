/*
 * Decides which reward entry points to show, using a reward rule config that is cached in memory
 * and persisted as JSON in shared preferences. Public lookups go through getOrLoadRuleInfo, which
 * loads the cached config from preferences on first use. refreshRewardConfigIfStale asks the
 * server for a new config on an IO thread at most once per day. When the new config changes
 * whether place 1 can be shown, it broadcasts a VIP update before storing the config.
 * fetchRewardUserData reports the user's status through a callback and clears the config when the
 * status is 0. The dialog helpers build and show the reward pop-ups.
 */
package com.galtenor.kxqp.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.network.ApiClient
import app.prefs.SpManager
import resources.LayoutResources
import app.resources2.ResourceIds
import app.resources2.StyleResources
import resources.TextResources
import baseresources.StringResources

import ad.cache.NewUserGate

import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.RewardPlace
import com.galtenor.kxqp.model.RewardRuleInfo
import com.galtenor.kxqp.model.RewardUserData
import com.google.gson.JsonSyntaxException

import ext.CallbackBinder
import common.NullableUtil

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit
import kotlin.math.abs

import org.json.JSONObject

/**
 * 奖励系统
 */
object RewardManager {

    /**
     * In-memory copy of the rule config. getOrLoadRuleInfo fills it on first access, and
     * clearRewardConfig or storeRewardConfig replace it. Code that reads it directly must first
     * make sure it has been initialized.
     */
    private lateinit var mRewardRuleInfo: RewardRuleInfo

    /**
     * 清空保存的json配置
     */
    private fun clearRewardConfig(context: Context?) {
        // Puts an empty default in the cache instead of leaving it uninitialized, so later lookups
        // in this process see no places and do not read preferences again.
        mRewardRuleInfo = RewardRuleInfo()
        SpManager.removeKey(context, "reward_config", "reward_config_json")
    }

    /**
     * 保存json配置，并更新缓存
     */
    private fun storeRewardConfig(context: Context, rewardRuleInfo: RewardRuleInfo) {
        // The cache is updated before the write to preferences, so readers in the same process see
        // the new config straight away.
        mRewardRuleInfo = rewardRuleInfo
        SpManager.putString3(
            context, "reward_config", "reward_config_json",
            GsonUtils.toJsonString(rewardRuleInfo)
        )
    }

    /**
     * 根据系统配置和规则配置，判断指定ID位置是否满足展示条件
     *
     * @param context 上下文
     * @param placeId 位置ID
     * @return 是否满足展示条件
     */
    @JvmStatic
    fun isPlaceAvailable(context: Context, placeId: Int): Boolean {
        val rewardRuleInfo = getOrLoadRuleInfo(context)
        return evaluatePlace(context, rewardRuleInfo, placeId)
    }

    private fun evaluatePlace(
        context: Context,
        rewardRuleInfo: RewardRuleInfo,
        placeId: Int
    ): Boolean {
        val rewardEnabled = isRewardEnabled(context)
        if (!rewardEnabled) {
            return false
        }
        // With no config, or no matching place, the place is treated as unavailable.
        val place = findPlace(rewardRuleInfo.places, placeId)
        if (place == null) {
            return false
        }
        // Place 1 needs both an icon name and an icon URL. Every other place needs only a
        // non-empty hint. For example, place 3 with a hint but no icon is available.
        return if (placeId == 1) {
            !TextUtils.isEmpty(place.iconName) && !TextUtils.isEmpty(place.iconUrl)
        } else {
            !TextUtils.isEmpty(place.hint)
        }
    }

    /**
     * 获取指定ID位置的配置
     *
     * @param context 上下文
     * @param placeId 位置ID
     * @return 指定ID位置的配置
     */
    @JvmStatic
    fun getRewardPlace(context: Context?, placeId: Int): RewardPlace? {
        val rewardRuleInfo = getOrLoadRuleInfo(context)
        return findPlace(rewardRuleInfo.places, placeId)
    }

    /**
     * Scans the places in order and returns the first with a matching id, so a duplicate id later
     * in the array is ignored. A null array gives null.
     */
    private fun findPlace(places: Array<RewardPlace>?, placeId: Int): RewardPlace? {
        if (places == null) {
            return null
        }
        for (place in places) {
            if (place.placeId == placeId) {
                return place
            }
        }
        return null
    }

    @JvmStatic
    fun getOrLoadRuleInfo(context: Context?): RewardRuleInfo {
        // Preferences are read only once per process. After that, only store or clear changes what
        // callers see.
        if (!::mRewardRuleInfo.isInitialized) {
            mRewardRuleInfo = readRuleInfoFromPrefs(context)
        }
        return mRewardRuleInfo
    }

    private fun readRuleInfoFromPrefs(context: Context?): RewardRuleInfo {
        val configJson = SpManager.getString(context, "reward_config", "reward_config_json", "")
        var rewardRuleInfo: RewardRuleInfo? = null
        try {
            rewardRuleInfo =
                GsonUtils.instance.plainGson.fromJson(configJson, RewardRuleInfo::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        // If parsing returns null or throws JsonSyntaxException, a fresh default RewardRuleInfo is
        // used, so callers never get null.
        return NullableUtil.orDefault(
            rewardRuleInfo, RewardRuleInfo()
        )
    }

    /**
     * 判断 奖励功能是否可用
     *
     * @param context 上下文
     * @return true 可用，false 不可用
     */
    private fun isRewardEnabled(context: Context): Boolean {
        // 新用户不展示相关入口
        return if (NewUserGate.isNewUser(context)) {
            // Rewards are off for new users. For everyone else they are on only while SwitchHelper
            // reports no active system VPN.
            false
        } else !SwitchHelper.isSystemVpnActive(context)
    }

    /**
     * 按一天一次的频率，触发请求奖励规则配置
     *
     * @param context 上下文
     */
    fun refreshRewardConfigIfStale(context: Context) {
        val lastTime = SpManager.getLong(context, "reward_config", "last_time", 0)
        val now = System.currentTimeMillis()
        // abs treats a stored time in the future the same as one in the past. A lastTime of 0
        // (never fetched) gives a huge diff, so the fetch runs. A refresh 23 hours after the last
        // one is skipped.
        val diff = abs(now - lastTime)
        if (diff <= TimeUnit.DAYS.toMillis(1)) {
            return
        }
        // The network request and its handling run off the calling thread.
        ThreadPools.executeOnIo { pullRewardConfig(context) }
    }

    @JvmStatic
    private fun pullRewardConfig(context: Context) {
        val json = JSONObject()
        try {
            // Sends the event id of the currently cached config. If building the JSON fails, no
            // request is made.
            json.put("event_id", getOrLoadRuleInfo(context).eventId)
            json.put("version", "20220721")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Errors are swallowed. last_time is then left unchanged, so the next call tries again.
        CallbackBinder.subscribe(
            ApiClient.defaultService.getRewardConfig(json),
            Consumer { response: ResponseData<RewardRuleInfo> ->
                SpManager.putLong2(
                    context, "reward_config", "last_time",
                    System.currentTimeMillis()
                )
                // last_time is written above before success is checked, so a non-success response
                // also holds off retries for a day.
                val result = response.isSuccess()
                if (!result) {
                    return@Consumer
                }
                // The call to getOrLoadRuleInfo here also ensures mRewardRuleInfo is initialized
                // before it is read directly below. The update runs only when the response is not
                // equal to the cache.
                if (response.data != getOrLoadRuleInfo(context)) {
                    val newPlaceAvailable = evaluatePlace(context, response.data, 1)
                    val oldPlaceAvailable: Boolean = evaluatePlace(
                        context,
                        mRewardRuleInfo, 1
                    )
                    // Broadcasts only when place 1's visibility flips, for example when the old
                    // config had no icon URL and the new one has one.
                    if (newPlaceAvailable != oldPlaceAvailable) {
                        SwitchHelper.instance.broadcastVipUpdate(context)
                    }
                    // The config is stored last so the old value stays in mRewardRuleInfo for the
                    // comparison above.
                    storeRewardConfig(context, response.data)
                }
            },
            Consumer<Throwable> { })
    }

    /**
     * onError receives the server's status code, or 3 when the request itself failed.
     */
    interface RewardUserDataCallback {
        fun onSuccess(data: RewardUserData)
        fun onError(errorCode: Int)
    }

    /**
     * 获取用户状态数据
     *
     * @param context  上下文
     * @param callback 回调
     */
    fun fetchRewardUserData(context: Context?, callback: RewardUserDataCallback) {
        ThreadPools.executeOnIo { pullRewardUserData(context, callback) }
    }

    @JvmStatic
    private fun pullRewardUserData(context: Context?, callback: RewardUserDataCallback) {
        val json = JSONObject()
        try {
            json.put("event_id", getOrLoadRuleInfo(context).eventId)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        CallbackBinder.subscribe(
            ApiClient.defaultService.getRewardUserData(json),
            Consumer { response: ResponseData<RewardUserData> ->
                if (response.isSuccess()) {
                    // Status 1 is success. Status 0 also clears the cached and stored config
                    // before the error is reported. Any other status is passed on unchanged.
                    if (response.data.statusCode == 1) {
                        callback.onSuccess(response.data)
                    } else {
                        // 清理规则配置
                        if (response.data.statusCode == 0) {
                            clearRewardConfig(context)
                        }
                        callback.onError(response.data.statusCode)
                    }
                } else {
                    // A non-success response and a thrown error both report 3, so callers cannot
                    // tell them apart.
                    callback.onError(3)
                }
            }, Consumer { throwable: Throwable ->
                callback.onError(3)
            })
    }

    /**
     * Both hooks default to no-ops, so a caller overrides only the ones it needs.
     */
    open class RewardDialogCallback {
        open fun onConfirm() {}
        open fun onCancel() {}
    }

    /**
     * 显示奖励恭喜弹窗
     *
     * @param context    上下文
     * @param rights     2:去广告 3:多开应用 4:私有通道
     * @param rightTime  秒钟
     * @param callback   回调
     */
    fun showCongratsDialog(
        context: Context, rights: Int,
        rightTime: Int, callback: RewardDialogCallback?
    ) {
        val dialog = Dialog(context, StyleResources.pop_custom_dialog_theme)
        val root = ResourceUtil.inflateView(context, LayoutResources.dialog_reward_congrats)
        dialog.setContentView(root)
        CommonUtil.prepareDialog(dialog)
        val tvContent = root.findViewById<TextView>(ResourceIds.tv_content)
        // Fills in the rights label and the duration converted from seconds to hours.
        tvContent.text = context.getString(
            TextResources.reward_dialog_congratulation_content1,
            getRightsText(context, rights),
            formatRightTime(rightTime)
        )
        val ivClose = root.findViewById<View>(ResourceIds.iv_close)

        // 取消对话框
        ivClose.setOnClickListener { v -> closeCongratsDialog(dialog, v) }
        // onCancel runs on every dismissal, including the close button, so this dialog never calls
        // onConfirm.
        dialog.setOnDismissListener { di -> notifyDialogDismissed(callback, di) }
        CommonUtil.showDialog(dialog)
    }

    private fun closeCongratsDialog(dialog: Dialog, v: View) {
        CommonUtil.dismissDialog(dialog)
    }

    private fun notifyDialogDismissed(callback: RewardDialogCallback?, di: DialogInterface) {
        callback?.onCancel()
    }

    /**
     * 显示次数用完弹窗
     *
     * @param context 上下文
     */
    fun showTimesRunOutDialog(context: Context?) {
        // The context must not be null. A null context throws before any dialog is built.
        val dialog = Dialog(context!!, StyleResources.pop_custom_dialog_theme)
        val root = ResourceUtil.inflateView(context, LayoutResources.dialog_reward_times_run_out)
        dialog.setContentView(root)
        CommonUtil.prepareDialog(dialog)
        root.findViewById<View>(ResourceIds.iv_close).setOnClickListener { v -> closeTimesRunOutDialog(dialog, v) }
        CommonUtil.showDialog(dialog)
    }

    private fun closeTimesRunOutDialog(dialog: Dialog, v: View) {
        CommonUtil.dismissDialog(dialog)
    }

    /**
     * 显示看视频领奖励弹窗
     *
     * @param context  上下文
     * @param rights   2:去广告 3:多开应用 4:私有通道
     * @param callback 回调
     */
    fun showWatchVideoDialog(
        context: Context,
        rights: Int,
        callback: RewardDialogCallback?
    ) {
        val dialog = Dialog(context, StyleResources.pop_custom_dialog_theme)
        val root = ResourceUtil.inflateView(context, LayoutResources.dialog_reward_watch_video)
        dialog.setContentView(root)
        CommonUtil.prepareDialog(dialog)
        val tvContent = root.findViewById<TextView>(ResourceIds.tv_content)
        tvContent.text = context.getString(
            TextResources.reward_dialog_watch_video_content1,
            getRightsText(context, rights)
        )
        val ivClose = root.findViewById<View>(ResourceIds.iv_close)
        ivClose.setOnClickListener { v -> closeWatchVideoDialog(dialog, v) }

        // 看视频按钮
        val btnPlay = root.findViewById<View>(ResourceIds.btn_watch_video)
        // Only this button calls the callback. The close button just dismisses, and no dismiss
        // listener is set, so closing this dialog notifies nothing.
        btnPlay.setOnClickListener { v -> onWatchVideoClicked(dialog, callback, v) }
        CommonUtil.showDialog(dialog)
    }

    private fun closeWatchVideoDialog(dialog: Dialog, v: View) {
        CommonUtil.dismissDialog(dialog)
    }

    private fun onWatchVideoClicked(dialog: Dialog, callback: RewardDialogCallback?, v: View) {
        CommonUtil.dismissDialog(dialog)
        callback?.onConfirm()
    }

    /**
     * Known rights labels get a trailing space so they read correctly inside the formatted
     * sentence. Unknown codes give an empty string.
     */
    fun getRightsText(context: Context, rights: Int): String {
        return when (rights) {
            2 -> context.getString(StringResources.reward_rights_no_ad) + " "
            3 -> context.getString(StringResources.reward_rights_multi_open) + " "
            4 -> context.getString(StringResources.reward_rights_private) + " "
            else -> ""
        }
    }

    fun formatRightTime(rightTime: Int): String {
        // Converts seconds to fractional hours before formatting, for example 5400 seconds becomes
        // 1.5.
        return PriceFormatter.formatTime(rightTime / 3600.0)
    }
}
