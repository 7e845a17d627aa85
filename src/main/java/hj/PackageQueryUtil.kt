/*
 * Lets callers pass int flags on every Android version. From Android 13 the int is widened to Long
 * and wrapped in the matching flags object; before that, the int overload is called.
 * queryIntentActivitiesCompat is the same call under another name.
 */
package hj

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/** PackageManager queries with the flags-object form that Android 13 added. */
object PackageQueryUtil {

    @JvmStatic
    fun queryIntentActivities(pm: PackageManager, intent: Intent, flags: Int): List<ResolveInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Returns an empty list, not null, when no activity matches.
            pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
        } else {
            pm.queryIntentActivities(intent, flags)
        }

    @JvmStatic
    fun queryIntentActivitiesCompat(pm: PackageManager, intent: Intent, flags: Int): List<ResolveInfo> =
        queryIntentActivities(pm, intent, flags)

    @JvmStatic
    fun getPackageInfo(pm: PackageManager, packageName: String, flags: Int): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            // Throws PackageManager.NameNotFoundException when the package is absent or not
            // visible to this app.
            pm.getPackageInfo(packageName, flags)
        }

    @JvmStatic
    fun getInstalledApplications(pm: PackageManager, flags: Int): List<ApplicationInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 11 the list holds only packages this app may see under its manifest's
            // package visibility rules.
            pm.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(flags.toLong()))
        } else {
            pm.getInstalledApplications(flags)
        }
}
