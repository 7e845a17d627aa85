/*
 * Keeps the locally stored VIP status in step with the server and confirms purchases.
 * checkVipStatus uses the time of the last successful fetch and the billing launch time to decide
 * whether to poll. When it polls, the request runs on an IO thread, and VipStatusCallback saves
 * the answer. acknowledge blocks an IO thread on the server's confirmation while a progress dialog
 * shows. It runs the caller's block on the main thread on success and hands failures to
 * SkuStatusHandler. Both paths read SwitchHelper.checkAndSyncState before and after writing
 * VipStatusStore, and broadcast only when that state changed.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import billing.SkuStatusHandler
import app.packages.PackageCacheCleaner
import com.galtenor.kxqp.model.ResponseData
import com.galtenor.kxqp.model.VipStatus
import app.context.AppSettings
import io.reactivex.functions.Consumer as ResultConsumer
import listener.VipResultListener
import app.network.ApiClient
import ext.CallbackBinder
import org.json.JSONObject
import app.prefs.SpManager
import purchase.AcknowledgeResult
import billing.ProductInfo
import vip.VipManager as VipStatusStore
import java.util.concurrent.TimeUnit.MINUTES
import kotlin.math.abs

object VipManager {
    /**
     * 获取VIP状态失败回调
     */
    private object VipStatusErrorCallback : ResultConsumer<Throwable> {
        /**
         * A failed request leaves last_get_vip_status_time unchanged, so the next checkVipStatus
         * is not held back by it.
         */
        override fun accept(throwable: Throwable) {
            ("getVipStatus: onError: throwable = $throwable")
        }
    }

    /**
     * 获取VIP状态结果回调
     */
    private class VipStatusCallback(
        private val context: Context,
        private val mListener: VipResultListener?
    ) : ResultConsumer<ResponseData<VipStatus>> {
        override fun accept(it: ResponseData<VipStatus>) {
            ("getVipStatus responseData = $it")
            // The timestamp is saved for any successful response, even one without rights, and is
            // what checkVipStatus throttles on.
            if (it.isSuccess) {
                //记录最后一次获取VIP状态的时间
                SpManager.putLong2(
                    context,
                    "pay_config",
                    "last_get_vip_status_time",
                    System.currentTimeMillis()
                )

                val base = it.data
                // Missing rights or vip leave the stored status as it was.
                if (base.rights != null && base.rights.vip != null) {
                    val toggleOn = SwitchHelper.checkAndSyncState(context)
                    SwitchHelper.logToggleMessage(context, TAG, "getVipStatus saveData before")
                    VipStatusStore.setGpVipStatus(context, it.data.rights.vip.isActive())
                    SwitchHelper.logToggleMessage(context, TAG, "getVipStatus saveData after")

                    val toggleOn2 = SwitchHelper.checkAndSyncState(context)
                    // The listener runs only when the switch went from on to off, for example when
                    // the server reports an expired VIP; that path shows the pay dialog.
                    if (toggleOn != toggleOn2) {
                        SwitchHelper.broadcastVipUpdate(context)
                        if (!toggleOn2) {
                            mListener?.onResult()
                        }
                    }
                }
            }
        }
    }

    /**
     * toFuture().get() blocks the calling thread until the response arrives, so this is called
     * only from acknowledge's IO task. Results: success, notAcknowledged, responseFailed, or
     * requestError on any exception.
     */
    private fun acknowledgePurchase(
        context: Context,
        purchaseDetail: ProductInfo
    ): AcknowledgeResult {
        val params = JSONObject().apply {
            put("product_id", purchaseDetail.productId)
            put("purchase_id", purchaseDetail.purchaseId)
        }
        try {
            val responseData =
                ApiClient.defaultService.acknowledge(params).toFuture().get()
            ("acknowledge responseData = $responseData")
            if (responseData.isSuccess) {
                // An acknowledged order counts as success even when vip is not active; VIP is
                // stored as true only when it is active.
                if (responseData.data.isAcknowledged()) {
                    if (responseData.data.rights != null && responseData.data.rights.vip != null && responseData.data.rights.vip.isActive()) {
                        val curIsOn: Boolean = SwitchHelper.checkAndSyncState(context)
                        SwitchHelper.logToggleMessage(context, TAG, "acknowledge saveData before")
                        VipStatusStore.setGpVipStatus(context, true)
                        SwitchHelper.logToggleMessage(context, TAG, "acknowledge saveData after")

                        val toggleOn2: Boolean = SwitchHelper.checkAndSyncState(context)
                        if (curIsOn != toggleOn2) {
                            SwitchHelper.broadcastVipUpdate(context)
                        }
                    }
                    return AcknowledgeResult.success()
                } else {
                    return AcknowledgeResult.notAcknowledged()
                }
            } else {
                return AcknowledgeResult.responseFailed()
            }
        } catch (e: Exception) {
            ("acknowledge: onError: e = $e")
            return AcknowledgeResult.requestError()
        }
    }

    /**
     * 确认订单：请求服务器校验，成功后回调
     */
    fun acknowledge(
        context: Context,
        purchaseDetail: ProductInfo,
        block: () -> Unit
    ) {
        ThreadUtil.executeOnIo(
            {
                // Calls holding the same purchaseId string instance run one at a time, so a
                // repeated acknowledge for that order waits for the first to finish.
                synchronized(purchaseDetail.purchaseId) { //采用订单单独加锁
                    val protectionActive: Boolean = SwitchHelper.isAnyProtectionActive(context)
                    //保护生效时不走确认流程，直接回调
                    if (protectionActive) {
                        // While a protection is active the server is not asked, and the block runs
                        // straight away.
                        ThreadUtil.runOnMainThread({
                            block.invoke()
                        })
                        return@synchronized
                    }

                    // Written from the main-thread task below and read by the later dismiss task.
                    var dialog: Dialog? = null
                    ThreadUtil.runOnMainThread {
                        dialog = ProgressDialogManager.getInstance().showProgressWithFlag(
                            context,
                            "acknowledging",
                            false
                        )
                    }

                    val acknowledgeResult =
                        acknowledgePurchase(context, purchaseDetail)

                    ThreadUtil.runOnMainThread {
                        ActivityGuard2.dismissDialog3(dialog)
                    }
                    // On failure the block is never invoked; the result goes to SkuStatusHandler
                    // instead.
                    if (acknowledgeResult.isSuccess) {
                        ThreadUtil.runOnMainThread {
                            //确认成功后回调
                            block.invoke()
                        }
                    } else {
                        SkuStatusHandler.handle(context, acknowledgeResult)
                    }
                }
            },
        )
    }

    /**
     * The request body is an empty JSON object.
     */
    private fun requestVipStatus(context: Context, mListener: VipResultListener?) {
        // 获取VIP状态
        val obj = JSONObject()
        CallbackBinder.bind(
            ApiClient.defaultService.getVipStatus(obj),
            VipStatusCallback(context, mListener),
            VipStatusErrorCallback
        )
    }

    private fun fetchVipStatus(context: Context, mListener: VipResultListener?) {
        ThreadUtil.executeOnIo({ requestVipStatus(context, mListener) })
    }

    private fun showVipDialog(activity: Activity) {
        VipDialogs.showPayDialog(activity, 9)
    }

    /**
     * The prompt is posted only for a live activity, but the package cache is cleared in either
     * case, on the thread that delivered the result.
     */
    private fun showVipPromptIfNeeded(activity: Activity) {
        if (ActivityGuard2.isActivityAlive(activity)) ThreadUtil.runOnMainThread({
            showVipDialog(activity)
        })
        PackageCacheCleaner.removeAllPackages()
    }

    private const val TAG = "VipUtil"
    /**
     * Minutes: 30 gives a window of 1,800,000 ms for both checks in checkVipStatus.
     */
    private const val INTERVAL = 30

    /**
     * 获取VIP状态
     */
    fun checkVipStatus(activity: Activity) {
        // 结果未使用
        SwitchHelper.isAnyProtectionActive(activity)

        // abs makes a clock set backwards still count as distance; with no stored time, 0 gives a
        // huge period and forces a fetch. Example: a fetch 10 minutes ago gives 600,000 ms, which
        // is less than 1,800,000, so the recent-fetch branch runs.
        val period: Long = abs(
            (System.currentTimeMillis()
                    - SpManager.getLong(
                activity, "pay_config",
                "last_get_vip_status_time", 0
            ))
        )
        val today = period < MINUTES.toMillis(INTERVAL.toLong())
        if (today) {
            //距上次发起支付超过30分钟则无需获取VIP状态
            val period: Long = abs((System.currentTimeMillis() - AppSettings.billingLaunchTime.get()))
            // Example: fetched 10 minutes ago, billing started 45 minutes ago, so no fetch;
            // billing started 5 minutes ago with the switch off, so fetch again.
            val today = period > MINUTES.toMillis(INTERVAL.toLong())
            if (today) {
                return
            }
            // If the switch is on, the billing time is reset so later checks within the window
            // leave early.
            val curIsOn: Boolean = SwitchHelper.checkAndSyncState(activity)
            if (curIsOn) {
                AppSettings.billingLaunchTime.reset()
            }
            //开关已开启则无需再获取VIP状态
            if (curIsOn) {
                return
            }
        }

        // The lambda is the VipResultListener, so the pay prompt appears only when the refreshed
        // status turns the switch off.
        fetchVipStatus(activity, {
            showVipPromptIfNeeded(activity)
        })
    }

}
