/*
 * Pre-starts a cloned app for a user id when it is not running and AppListManager's check passes.
 * A per-package, per-uid flag in SpManager records a successful pre-start. Apps without the newer
 * pre-start support are therefore pre-started once, with a toast, while supported ones are
 * pre-started on every call that reaches this point.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.content.pm.PackageManager
import app.resources.StringResources
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.prefs.SpManager

object PreStartHelper {

    @JvmStatic
    fun tryPreStart(context: Context, uid: Int, packageName: String, apkPath: String) {
        val running = ClonedAppManager.getInstance().isProcessRunning(packageName, uid)
        if (!running) {
            val canPreStart = AppListManager.isBlockedPackage(context, packageName)
            "canPreStart = $canPreStart"
            if (canPreStart) {
                val canUserNewPreStart = isPreStartSupported(context, packageName)
                // Key example: package com.foo with uid 2 reads and writes com.foo_preStart_2 in
                // the pkg_list_for_b64 store.
                if (canUserNewPreStart || !SpManager.getBoolean(
                        context,
                        "pkg_list_for_b64",
                        packageName + "_preStart_" + uid,
                        false
                    )
                ) {
                    if (!canUserNewPreStart) {
                        // The toast is posted to the main thread, while the pre-start itself
                        // continues on the calling thread.
                        ThreadUtil.runOnMainThread {
                            PreStartHelper.showPreStartToast(context)
                        }
                    }
                    val result = ClonedAppManager.getInstance().preStartAppForUser(context, apkPath, packageName, uid)
                    if (result) {
                        // The flag is set only on success, so a failed pre-start is retried on the
                        // next call.
                        SpManager.putBoolean2(
                            context,
                            "pkg_list_for_b64",
                            packageName + "_preStart_" + uid,
                            true
                        )
                    }
                }
            }
        }
    }

    private fun showPreStartToast(context: Context) {
        ToastUtil.showResToast(context, StringResources.prestart_in_start)
    }

    @JvmStatic
    fun isPreStartSupported(context: Context, pkg: String): Boolean {
        // Only com.whatsapp with a version code above that threshold qualifies. A missing package
        // or any other lookup failure gives false, as does every other package.
        if ("com.whatsapp" == pkg) {
            try {
                return PackageUtil.getVersionCode(context, pkg) > 204515003
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        return false
    }
}
