/*
 * Wraps the PayPal server calls behind callbacks. It fetches the pay info for a plan and fetches
 * the product list. It also polls for up to fifteen minutes until the bought VIP rights show as
 * active. Each call runs inside launchCoroutine. The two one-shot fetches turn a non-success
 * response into error() and a thrown failure into networkError(), while the poll reports only
 * success or failure. showWaitDialog puts up a modal hint whose single button closes both the
 * progress dialog and itself, and the purchaser shows it just before polling starts.
 */
package app.paypal

import android.app.Dialog
import android.content.Context
import billing.BillingResult as PurchaseResult
import com.galtenor.kxqp.model.PayPalPayInfo
import com.galtenor.kxqp.model.PaypalProductDetail
import com.galtenor.kxqp.util.DialogUtil
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.SwitchHelper
import helpers.dismissDialog
import helpers.launchCoroutine
import helpers.showDialog
import helpers.subscribeResult
import kotlinx.coroutines.delay
import app.network.ApiClient
import org.json.JSONObject
import res.Strings
import vip.VipManager
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Paypal 支付工具类
 */
object PaypalBillingUtil {

    /**
     * 获取支付参数
     * @param planId 商品ID
     */
    fun getPaypalPayInfo(
        planId: String,
        onNext: (PayPalPayInfo) -> Unit,
        onError: (PurchaseResult) -> Unit
    ) {
        launchCoroutine {
            // The plan is identified by the plan_id key, and planId is sent as it is.
            val params = JSONObject().apply { put("plan_id", planId) }
            // Uses the long-timeout service. subscribeResult routes a decoded response to onResult
            // and a thrown failure to onError.
            ApiClient.longTimeoutService.fetchPaypalPayInfo(params).subscribeResult(
                onResult = { responseData ->
                    StringBuilder().apply {
                        append("getPaypalPayInfo: ")
                        append("onSuccess: ")
                        append("responseData = ")
                        append(responseData)
                    }
                    if (responseData.isSuccess) {
                        // Any response that is not a success, including one that decoded normally,
                        // is turned into error(). A transport failure becomes networkError().
                        onNext.invoke(responseData.data)
                    } else {
                        onError.invoke(PurchaseResult.error())
                    }
                },
                onError = {
                    StringBuilder().apply {
                        append("getPaypalPayInfo: ")
                        append("onError: ")
                        append("throwable = ")
                        append(it)
                    }
                    onError.invoke(PurchaseResult.networkError())
                }
            )
        }
    }

    /**
     * 十五分钟内轮询支付结果
     *
     * 超时后根据本地状态决定回调
     */
    private const val PAYPAL_RESULT_CHECK_SESSION_LIMIT_MINUTES = 15L
    /**
     * Polls the pay result for productId until VIP shows active or the fifteen-minute limit
     * passes. On success it stores the VIP flag and broadcasts the update before onNext runs, so
     * listeners already see the new state. Without success, the answer after the limit comes from
     * SwitchHelper.checkAndSyncState.
     */
    fun getPaypalPayResult(
        context: Context,
        productId: String,
        onNext: () -> Unit,
        onError: () -> Unit
    ) {
        launchCoroutine {
            val records = JSONObject().apply {
                put("productId", productId)
            }
            val startTime = System.currentTimeMillis()
            var retryTime = 0
            // Math.abs counts a backwards clock jump as elapsed time too, so a negative difference
            // cannot keep the loop running past the limit.
            while (Math.abs(System.currentTimeMillis() - startTime) <=
                TimeUnit.MINUTES.toMillis(PAYPAL_RESULT_CHECK_SESSION_LIMIT_MINUTES)) {
                // Each request is timed on its own so the wait below can subtract how long that
                // request took.
                val requestStartTime = System.currentTimeMillis()
                try {
                    // get() waits for the single response. Any exception, including one wrapped by
                    // the future, lands in the catch below, and the loop tries again after the
                    // wait.
                    val responseData = ApiClient.defaultService.fetchPaypalPayResult(records).toFuture().get()
                    StringBuilder().apply {
                        append("getPaypalPayResult: ")
                        append("onSuccess: ")
                        append("responseData = ")
                        append(responseData)
                    }
                    if (responseData.isSuccess) {
                        val data = responseData.data
                        // Only an active VIP counts. A success response without rights, or with
                        // inactive VIP, falls through to the wait and the next round.
                        if (data.rights != null && data.rights?.vip?.isActive() == true) {
                            VipManager.setGpVipStatus(context, true)
                            SwitchHelper.broadcastVipUpdate(context)
                            onNext.invoke()
                            // Returning from the whole coroutine skips the timeout fallback below,
                            // so onNext runs once.
                            return@launchCoroutine
                        }
                    }
                } catch (e: Exception) {
                    StringBuilder().apply {
                        append("getPaypalPayResult: ")
                        append("onError: ")
                        append("e = ")
                        append(e)
                    }
                }
                // 按 2^n 秒退避（扣除本次请求耗时），最长30秒
                val elapsedSeconds = TimeUnit.MILLISECONDS
                    .toSeconds(System.currentTimeMillis() - requestStartTime)
                // Worked example: in round 0 the budget is 1 s, so a request that took 0 s leads
                // to a 1 s wait. In round 3 it is 8 − 2 = 6 s, and from round 5 on, 32 is capped
                // to 30 s. A request slower than its budget gives a negative time, which delay
                // treats as no wait. toSeconds truncates, so 1.9 s counts as 1.
                delay(TimeUnit.SECONDS.toMillis(min(
                    1.shl(retryTime)
                        .minus(elapsedSeconds), 30L)))
                retryTime = retryTime.plus(1)
            }
            // Reached only when no round saw an active VIP within the limit. Whatever
            // checkAndSyncState returns chooses between onNext and onError.
            if (SwitchHelper.checkAndSyncState(context)) {
                onNext.invoke()
            } else {
                onError.invoke()
            }
        }
    }

    /**
     * 获取支持单品库
     */
    fun getProductDetails(
        onNext: (List<PaypalProductDetail>) -> Unit,
        onError: (PurchaseResult) -> Unit
    ) {
        launchCoroutine {
            // Sends an empty JSON body. The whole server list is handed on, and filtering by
            // requested ids is left to the caller.
            ApiClient.defaultService.fetchPaypalProducts(JSONObject()).subscribeResult(
                onResult = { responseData ->
                    StringBuilder().apply {
                        append("getProductDetails: ")
                        append("onSuccess: ")
                        append("responseData = ")
                        append(responseData)
                    }
                    if (responseData.isSuccess) {
                        onNext.invoke(responseData.data)
                    } else {
                        onError.invoke(PurchaseResult.error())
                    }
                },
                onError = {
                    StringBuilder().apply {
                        append("getProductDetails: ")
                        append("onError: ")
                        append("throwable = ")
                        append(it)
                    }
                    onError.invoke(PurchaseResult.networkError())
                }
            )
        }
    }

    /**
     * 等待结果
     */
    fun showWaitDialog(context: Context) {
        // build may return null, and then nothing is shown. Otherwise the dialog ignores Back and
        // outside taps, so the right button is the only way to close it.
        DialogUtil.DialogBuilder()
            .setTitle(context.getString(Strings.hint))
            .setContent(context.getString(Strings.dialog_paypal_wait_result_content))
            .setHideLeftButton(true)
            .setRightText(context.getString(Strings.ok))
            .setButtonListener(WaitDialogListener())
            .build(context)
            ?.also {
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
                it.showDialog()
            }
    }

    /**
     * 等待结果按钮监听
     */
    class WaitDialogListener : DialogUtil.ButtonListener {

        /**
         * The left button is hidden by setHideLeftButton, so this is never reached through the
         * visible dialog.
         */
        override fun onLeftClick(dialog: Dialog) {
            // Nothing
        }

        override fun onRightClick(dialog: Dialog) {
            // Also closes the dialog held by the shared ProgressDialogManager instance, so no
            // dialog stays on screen once the user confirms.
            ProgressDialogManager.getInstance().dismissDialog()
            dialog.dismissDialog()
        }

    }


}
