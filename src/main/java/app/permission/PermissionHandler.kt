/*
 * Describes one permission. Implementations supply its status and request intent, while the
 * defaults derive availability, an app-details settings intent and the first resolvable intent
 * from a candidate list.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.galtenor.kxqp.util.ActivityGuard2
import function.IntentSupplier

interface PermissionHandler {
    /** 权限状态为 2 时视为可用 */
    fun isAvailable(context: Context): Boolean =
        getStatus(context) == 2

    /** 获取当前权限状态 */
    fun getStatus(context: Context): Int

    /** 获取跳转到设置页的 Intent，默认跳转应用详情页 */
    fun getSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Points the details screen at this app's own package.
            data = Uri.fromParts("package", context.packageName, null)
        }

    /** 获取请求权限的 Intent */
    fun getRequestIntent(context: Context): Intent?

    val isRequired: Boolean

    /** 返回候选中第一个能被解析的 Intent，都不能解析时返回设置页 Intent */
    fun buildIntent(
        context: Context,
        candidates: List<IntentSupplier<out Intent?>>
    ): Intent {
        for (supplier in candidates) {
            if (ActivityGuard2.canResolveIntent(context, supplier.get())) {
                // The returned Intent comes from a second get() call, not from the instance that
                // was just checked.
                return supplier.get()!!
            }
        }
        // An empty candidate list also ends here.
        return getSettingsIntent(context)
    }
}
