/*
 * Decides whether to show the permission dialog, and launches PrActivity with a PrConfig built
 * from a table of Builder templates keyed by mode. Each public entry first builds a config and
 * asks shouldRequest, which checks granted permissions, a stored never-mind flag or a status
 * supplier, and continues only when something is still missing. requestPermission also rate-limits
 * the popup through counts and timestamps in the permission_config preferences. It sends analytics
 * events when the popup is shown, granted or cancelled. Callers never change the shared templates,
 * because build and copy always work on a fresh Builder.
 */
package com.galtenor.app.permission

import android.Manifest
import android.content.Context
import app.init.BiReport
import app.prefs.SpManager
import ext.orDefault
import com.galtenor.app.permission.PrConfig.PrResult
import com.galtenor.kxqp.util.PermissionUtil
import com.galtenor.kxqp.util.SdkVersionChecker
import permission.notification.NotificationPermission
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object PermissionHelper {

    /**
     * Built once on first access, so the SDK checks in buildPermissionItems are read only once per
     * process.
     */
    private val permissionItems: List<PrConfig.Builder> by lazy {
        buildPermissionItems()
    }

    private fun buildPermissionItems(): List<PrConfig.Builder> {
        // Template for the mode 3 per-package items. Each add takes a copy, so setPackageName on
        // one entry leaves the template and the other entries unchanged.
        val colorOsItem = PrConfig.Builder().apply {
            setPermissions(Manifest.permission.READ_PHONE_STATE)
            setKillGms(true)
            setMode(3)
        }

        return mutableListOf<PrConfig.Builder>().apply {
            add(colorOsItem.copy().setPackageName("com.instagram.android"))
            add(colorOsItem.copy().setPackageName("com.facebook.katana"))
            add(colorOsItem.copy().setPackageName("com.facebook.orca"))
            add(colorOsItem.copy().setPackageName("com.igg.android.lordsmobile"))

            // Android 13 and later get notification items for modes 4 and 5. Older versions get
            // storage items and the mode 6 item instead, so a mode looked up on the other kind of
            // version falls back to an empty Builder.
            if (SdkVersionChecker.isAndroid13OrLater) {
                val pkgItem = PrConfig.Builder().apply {
                    setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    setPackageName("com.matrix.clone")
                }

                add(pkgItem.copy().setMode(4))
                add(pkgItem.copy().setMode(5))
            } else {
                if (SdkVersionChecker.isAndroid11OrLater) {
                    add(PrConfig.Builder().apply {
                        setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        setMode(2)
                        setPackageName("com.matrix.clone")
                    })
                }

                add(PrConfig.Builder().apply {
                    setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    setMode(1)
                    setPackageName("com.matrix.clone")
                })

                add(PrConfig.Builder().apply {
                    // This item has no permissions, so shouldRequest asks this supplier instead.
                    // copy keeps the supplier because it is not the builder's default one.
                    setStatusSupplier(PermissionHelper::checkPluginStatus)
                    setMode(6)
                })
            }
        }.toList()
    }

    @JvmStatic
    fun requestPermission(context: Context, result: (PrResult) -> Unit) {
        // Android 13 and later use the mode 4 notification item; older versions use the mode 1
        // storage item.
        val mode = if (SdkVersionChecker.isAndroid13OrLater) 4 else 1
        val config = buildConfig(mode)
        // When nothing is missing, the caller gets NOT_NEED_REQUEST and the frequency counters
        // stay untouched.
        if (!shouldRequest(context, config)) {
            result.notNeedRequest()
            return
        }
        // This runs only after shouldRequest passes. When it allows the popup it writes the new
        // count and time, so each popup that is shown advances the schedule.
        val checkRequestFrequency = checkRequestFrequency(context, mode)
        if (checkRequestFrequency.shouldRequest()) {
            // isSpecialRequest is true only when the stored count was 1 before this popup, which
            // is the first popup for this mode.
            PrActivity.start(
                context, findItemByMode(mode).build(
                    isSpecialRequest = checkRequestFrequency.isFirstRequest(),
                    callback = {
                        when {
                            // NOT_NOW and NOT_NEED_REQUEST match neither branch, so for them the
                            // result is only forwarded.
                            it.isGranted -> {
                                BiReport.da("da_grant_permission_popup") {
                                    config.grantPopupParams()
                                }
                            }

                            it.isDenied -> {
                                BiReport.da("da_cancel_permission_popup") {
                                    config.cancelPopupParams()
                                }
                            }
                        }
                        result(it)
                    })
            )

            // This is logged right after the activity is started, not when the dialog reports
            // back.
            BiReport.da("da_mainpage_show_permission_popup") {
                config.showPopupParams()
            }
        } else {
            // The interval since the last popup has not yet passed, or the mode 4 new-user window
            // is still open.
            result.notNow()
        }
    }

    /**
     * 检查请求权限的频率
     * @param context 上下文
     * @param mode 权限模式
     * @return 请求权限的结果
     */
    private fun checkRequestFrequency(
        context: Context,
        mode: Int,
    ): CheckTimeResult {
        val requestCountKey: String
        val requestTimeKey: String
        // Mode 4 skips the popup within one day of new_usr_time and returns count 0 without
        // writing anything. A missing time reads as 0, so a user with no stored time is not
        // treated as new.
        if (mode == 4) {
            val isNewUser = abs(System.currentTimeMillis() - SpManager.getLong(context, "hello", "new_usr_time", 0)) <
                    TimeUnit.DAYS.toMillis(1)
            if (isNewUser) {
                return CheckTimeResult(false, 0)
            }

            // Each mode keeps its own count and time keys, so the two schedules never share state.
            requestCountKey = "check_storage_permission_count"
            requestTimeKey = "check_storage_permission_last_time"
        } else {
            requestCountKey = "check_post_notifications_count"
            requestTimeKey = "check_post_notifications_last_time"
        }
        // The count defaults to 1, so a first call reads 1, is allowed and stores 2.
        val requestCount = SpManager.getInt(
            context,
            "permission_config",
            requestCountKey,
            1
        )
        val lastRequestTime = SpManager.getLong(
            context,
            "permission_config",
            requestTimeKey,
            0
        )
        // Example: with count 2 and the last popup 20 hours ago, 20h is less than 24h, so the
        // result is false. From count 3 on, the required gap is 7 days, and counts below 2 always
        // pass. abs measures a clock set backwards by its distance as well.
        val shouldRequest = when {
            requestCount >= 3 -> {
                // 连续3次展示弹窗，后续间隔7天展示；
                abs(System.currentTimeMillis() - lastRequestTime) >= TimeUnit.DAYS.toMillis(7).toLong()
            }

            requestCount == 2 -> {
                // 连续2次展示弹窗，后续间隔1天展示；
                abs(System.currentTimeMillis() - lastRequestTime) >= TimeUnit.DAYS.toMillis(1).toLong()
            }

            else -> true
        }

        // Written only when the popup is allowed, so a refused check does not push the last time
        // forward.
        if (shouldRequest) {
            // 在这里更新请求次数和时间
            SpManager.putLong(
                context,
                "permission_config",
                requestTimeKey,
                System.currentTimeMillis()
            )
            SpManager.putInt(
                context,
                "permission_config",
                requestCountKey,
                requestCount + 1
            )
        }

        return CheckTimeResult(
            request = shouldRequest,
            requestCount = requestCount
        )
    }

    /**
     * Through orDefault(true), a null selected handler yields true, which shouldRequest reads as
     * nothing to request.
     */
    private fun checkPluginStatus(context: Context): Boolean {
        val permissionHandler = NotificationPermission().selected
        return permissionHandler?.isAvailable(context).orDefault(true)
    }

    /**
     * Outcome of checkRequestFrequency. requestCount holds the value read before it was
     * incremented.
     */
    private class CheckTimeResult(
        private val request: Boolean,
        private val requestCount: Int,
    ) {

        fun isFirstRequest(): Boolean {
            return requestCount == 1
        }

        fun shouldRequest(): Boolean {
            return request
        }

        override fun toString(): String {
            return "CheckTimeResult{request=$request, requestCount=$requestCount}"
        }
    }

    // A back press on the dialog cancels, every other result continues
    private inline fun PrResult.dispatchResult(
        crossinline onCancel: () -> Unit,
        crossinline onNext: () -> Unit,
    ) {
        // Only DIALOG_BACK reaches onCancel. REFUSE and DIALOG_CANCELED still call onNext.
        if (isDialogBack) {
            onCancel()
        } else {
            onNext()
        }
    }

    private fun findItemByMode(mode: Int): PrConfig.Builder {
        // The first item with this mode wins. If there is none, a blank Builder is returned, which
        // has no permissions and so is judged by its default supplier.
        return permissionItems.firstOrNull { it.mode == mode }.orDefault(PrConfig.Builder())
    }

    private fun findItemByPackage(packageName: String): PrConfig.Builder {
        // Only mode 3 items are matched by package name.
        return permissionItems.firstOrNull { it.mode == 3 && it.packageName == packageName }
            .orDefault(PrConfig.Builder())
    }

    private fun buildConfig(mode: Int): PrConfig {
        return findItemByMode(mode).build()
    }

    /**
     * build() with no arguments resets packageName to com.matrix.clone, so the never-mind key that
     * shouldRequest reads for this config belongs to that package.
     */
    private fun buildConfigForPackage(packageName: String): PrConfig {
        return findItemByPackage(packageName).build()
    }

    fun requestPackagePermission(
        context: Context,
        uid: Int,
        packageName: String,
        onNext: () -> Unit,
        onCancel: () -> Unit,
    ) {
        val config = buildConfigForPackage(packageName)
        if (!shouldRequest(context, config)) {
            onNext()
            return
        }
        // This build passes uid and packageName, so the config that is shown carries the target
        // package.
        PrActivity.start(context, findItemByPackage(packageName).build(uid, packageName) {
            it.dispatchResult(onCancel, onNext)
        })
    }

    fun requestDefaultPermission(context: Context, result: (PrResult) -> Unit) {
        // Mode 2 exists only on Android 11 and 12; on other versions the blank fallback Builder is
        // used.
        val config = buildConfig(2)
        if (!shouldRequest(context, config)) {
            result.notNeedRequest()
            return
        }
        // result goes straight to the dialog, with no rate limit and no analytics.
        PrActivity.start(context, findItemByMode(2).build(callback = result))
    }

    /**
     * Returns true when a permission is still missing and key_never_mind_<packageName> is not set.
     * Configs without permissions ask their statusSupplier instead, where true means no request is
     * needed.
     */
    fun shouldRequest(context: Context, prConfig: PrConfig): Boolean {
        val noRequired = if (prConfig.hasPermissions()) {
            PermissionUtil.hasAllPermissions(context, prConfig.permissions) ||
                    SpManager.getBoolean(
                        context,
                        "permission_config",
                        "key_never_mind_${prConfig.packageName}",
                        false
                    )
        } else {
            prConfig.statusSupplier(context)
        }
        return !noRequired
    }

    private fun PrConfig.cancelPopupParams(): Map<String, String> {
        // joinToString separates entries with a comma and a space, so a single permission gives
        // just its name.
        return mapOf("permission_name" to permissions.joinToString())
    }

    private fun PrConfig.showPopupParams(): Map<String, String> {
        return mapOf("permission_name" to permissions.joinToString())
    }

    private fun PrConfig.grantPopupParams(): Map<String, String> {
        return mapOf("permission_name" to permissions.joinToString())
    }
}
