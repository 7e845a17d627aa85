/*
 * Requests local VIP rights from the server on an IO thread and stores the result as a bit set.
 * requestRewardVip sends action 2 with a reward body. requestLocalVipIfStale sends action 1 only
 * when the last request was more than 30 minutes away in either direction. The success handler
 * records the request time, saves the new bits through DisplayFlags and compares SwitchHelper's
 * active state before and after. When that state changes it broadcasts, and for action 1 it calls
 * onVipActivated if some right was turned off and VIP is no longer active. Errors reach the
 * callback as onError, with code 3 except for action 4 failure replies.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.content.Context
import ext.CallbackBinder
import io.reactivex.functions.Consumer as BaseHandler
import app.network.ApiClient
import app.packages.PackageCacheCleaner
import app.prefs.SpManager
import com.galtenor.kxqp.model.LocalVip
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.RewardGetVipBean
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object LocalVipHelper {

    /**
     * Only onSuccess and onError must be overridden; the other two default to doing nothing.
     */
    abstract class RequestCallback {
        open fun onStart() {}

        abstract fun onSuccess()

        abstract fun onError(errorCode: Int)

        open fun onVipActivated() {}  // 权益被关闭且 VIP 失效时回调
    }

    private class LocalVipSuccessHandler(
        private val context: Context,
        private val callback: RequestCallback?,
        private val action: Int,
    ) : BaseHandler<ResponseData<LocalVip>> {

        override fun accept(responseData: ResponseData<LocalVip>) {
            // The time is saved before success is checked, so a failure reply also restarts the
            // 30-minute window used by requestLocalVipIfStale.
            SpManager.putLong(context, "user_info", "last_time_request_local_vip", System.currentTimeMillis())
            if (responseData.isSuccess()) {
                // Both old values are read before updateFlags so they can be compared with the
                // results afterwards.
                val oldState = DisplayFlags.getFlags(context)
                val oldActive = SwitchHelper.checkAndSyncState(context)
                val newState = buildRightsBits(responseData.data)
                
                // 保存权益到统一的权益存储
                SwitchHelper.logToggleMessage(context, "LocalVipUtil", "requestLocalVip onSuccess before:")
                DisplayFlags.updateFlags(context, newState)
                
                val newActive = SwitchHelper.checkAndSyncState(context)
                SwitchHelper.logToggleMessage(context, "LocalVipUtil", "requestLocalVip onSuccess after:")
                // onSuccess runs on every successful reply, before the state-change checks and
                // regardless of their result.
                callback?.onSuccess()

                // VIP 状态发生变化
                if (oldActive != newActive) {
                    SwitchHelper.broadcastVipUpdate(context)

                    // Only the action 1 path, with a callback and VIP now inactive, goes on to
                    // check whether a right was dropped.
                    if (action == 1 && callback != null && !newActive) {
                        // 检测是否有权益被关闭
                        if (isRightGained(oldState, newState)) {
                            callback.onVipActivated()
                            return
                        }
                    }
                }
            } else {
                // Only action 4 passes the server code to the callback on a failure reply. All
                // others get 3, the same code used for thrown errors.
                callback?.onError(if (action == 4) responseData.code else 3)
            }
        }
    }

    private class LocalVipErrorHandler(
        private val callback: RequestCallback?,
    ) : BaseHandler<Throwable> {
        override fun accept(throwable: Throwable) {
            callback?.onError(3)
        }
    }

    /**
     * True when any of the five hasFlag checks holds for oldState but not for newState. Gaining
     * rights, or no change, gives false.
     */
    private fun isRightGained(oldState: Int, newState: Int): Boolean {
        // 检测是否有权益从开启变为关闭
        if (DisplayFlags.hasFlag1(oldState) && !DisplayFlags.hasFlag1(newState)) {
            return true
        }
        if (DisplayFlags.hasFlag2(oldState) && !DisplayFlags.hasFlag2(newState)) {
            return true
        }
        if (DisplayFlags.hasFlag4(oldState) && !DisplayFlags.hasFlag4(newState)) {
            return true
        }
        if (DisplayFlags.hasFlag8(oldState) && !DisplayFlags.hasFlag8(newState)) {
            return true
        }
        if (DisplayFlags.hasFlag16(oldState) && !DisplayFlags.hasFlag16(newState)) {
            return true
        }
        return false
    }

    private fun requestLocalVip(
        context: Context,
        action: Int,
        rewardVipBean: RewardGetVipBean?,
        callback: RequestCallback?,
    ) {
        ThreadUtil.executeOnIo {
            postVipRequest(action, rewardVipBean, context, callback)
        }
    }

    fun requestRewardVip(
        context: Context, rewardVipBean: RewardGetVipBean?,
        callback: RequestCallback?,
    ) {
        requestLocalVip(context, 2, rewardVipBean, callback)
    }

    @JvmStatic
    fun requestLocalVipIfStale(activity: Activity) {
        val lastTimeRequestLocalVip = SpManager.getLong(activity, "user_info", "last_time_request_local_vip", 0L)
        // abs makes a clock set backwards count as stale too. With no saved time the default 0
        // makes the difference the whole current epoch time, so the first call always sends a
        // request.
        val timeDiff = Math.abs(System.currentTimeMillis() - lastTimeRequestLocalVip)
        if (timeDiff > TimeUnit.MINUTES.toMillis(30)) {  // 30分钟
            requestLocalVip(
                activity, 1,
                null,
                object : RequestCallback() {
                    override fun onSuccess() {}
                    override fun onError(errorCode: Int) {}
                    // The dialog is posted to the main thread and skipped for a finishing
                    // activity, but the package cache is cleared either way.
                    override fun onVipActivated() {
                        if (!activity.isFinishing) {
                            ThreadUtil.runOnMainThread { showDialog(activity) }
                        }
                        PackageCacheCleaner.removeAllPackages()
                    }

                    private fun showDialog(activity: Activity) {
                        VipDialogs.show(activity, 19)
                    }
                }
            )
        }
    }

    private fun postVipRequest(
        action: Int,
        rewardVipBean: RewardGetVipBean?,
        context: Context,
        callback: RequestCallback?,
    ) {
        val jsonObject = JSONObject()
        try {
            // Only action 2 carries a reward object; every body carries the action.
            if (action == 2) {
                jsonObject.put("reward", GsonUtils.toJsonObject(rewardVipBean))
            }
            jsonObject.put("action", action)
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the JSON fails, nothing is sent and the callback is never called.
            return
        }
        val observable = ApiClient.defaultService.requestLocalVip(jsonObject)
        CallbackBinder.bind(
            observable,
            LocalVipSuccessHandler(context, callback, action),
            LocalVipErrorHandler(callback),
        )
    }

    // 按位组合权益：vip=1，noAd=2，multiOpen=4，secretZone=8
    private fun buildRightsBits(localVip: LocalVip): Int {
        // For example, active vip and multiOpen give 1 or 4 = 5, and null rights give 0.
        var bits = 0
        val rights = localVip.rights
        if (rights != null) {
            if (rights.vip?.isActive() == true) {
                // A plain assignment is enough here because bits is still 0.
                bits = 1
            }
            if (rights.noAd?.isActive() == true) {
                bits = bits or 2
            }
            if (rights.multiOpen?.isActive() == true) {
                bits = bits or 4
            }
            if (rights.secretZone?.isActive() == true) {
                bits = bits or 8
            }
        }
        return bits
    }
}
