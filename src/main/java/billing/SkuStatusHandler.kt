/*
 * Turns a failed acknowledgement into a toast and returns; it never retries or changes state.
 */
package billing

import android.content.Context
import app.resources.StringResources
import com.galtenor.kxqp.util.ToastUtil
import purchase.AcknowledgeResult

/**
 * Tells the user why a purchase was not acknowledged; the VIP state stays as it was.
 */
object SkuStatusHandler {
    @JvmStatic
    fun handle(context: Context, result: AcknowledgeResult) {
        // A successful acknowledgement shows nothing.
        if (result.isSuccess) return
        // REQUEST_ERROR gives network_error and RESPONSE_FAILED gives billing_unavailable; any
        // other kind, known or not, gives billing_internal_error.
        val message = when (result.kind) {
            AcknowledgeResult.REQUEST_ERROR -> StringResources.network_error
            AcknowledgeResult.RESPONSE_FAILED -> StringResources.billing_unavailable
            else -> StringResources.billing_internal_error
        }
        ToastUtil.showResToast(context, message)
    }
}
