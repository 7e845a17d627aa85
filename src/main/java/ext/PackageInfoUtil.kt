/*
 * Reads the version code as a Long: longVersionCode from Android 9, the int versionCode widened
 * before that.
 */
package ext

import android.content.pm.PackageInfo
import android.os.Build

object PackageInfoUtil {

    @JvmStatic
    fun getLongVersionCode(info: PackageInfo): Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()

    @JvmStatic
    fun getVersionCode(info: PackageInfo): Long = getLongVersionCode(info)
}
