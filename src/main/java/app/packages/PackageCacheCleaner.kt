/*
 * Stops tasks for app packages across device users, either for one package name or for every
 * installed package, with the work handed to ThreadUtil.executeAppChecked. Each public method
 * delegates to a private one that reads user ids from ApplicationBridge and calls stopTask per
 * user. Any exception ends the remaining loop silently.
 */
package app.packages

import android.content.pm.PackageManager
import com.galtenor.kxqp.util.ThreadUtil

object PackageCacheCleaner {

    @JvmStatic
    fun removePackage(packageName: String) {
        ThreadUtil.executeAppChecked {
            removePackageForEachUser(packageName)
        }
    }

    private fun removePackageForEachUser(pkg: String) {
        try {
            val userIds = ApplicationBridge.getInstance().userIds
            for (userId in userIds) {
                ApplicationBridge.getInstance().stopTask(userId, pkg)
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun removeAllPackages() {
        ThreadUtil.executeAppChecked {
            removeAllPackagesForEachUser()
        }
    }

    private fun removeAllPackagesForEachUser() {
        try {
            val userIds = ApplicationBridge.getInstance().userIds
            // user 0 is left untouched
            userIds.remove(0)
            for (userId in userIds) {
                val packageInfoList = ApplicationBridge.getInstance().getInstalledPackages(
                    userId,
                    PackageManager.GET_META_DATA
                )
                // Every package listed for this user with GET_META_DATA gets stopTask, so one
                // user's list is finished before the next user starts.
                for (packageInfo in packageInfoList) {
                    ApplicationBridge.getInstance().stopTask(userId, packageInfo.packageName)
                }
            }
        } catch (e: Exception) {
        }
    }

}
