/*
 * Reads SDK extension versions from SdkExtensions, with API-level guards, and returns 0 where the
 * extension cannot be read. The AD_SERVICES version is read on API 33 and up. The S extension
 * version is read only on API 31 and 32. The SdkExtensions calls sit in private nested objects
 * marked with TargetApi, and those are reached only after the matching version check passes.
 */
package sdk.version

import android.annotation.TargetApi
import android.os.Build
import android.os.ext.SdkExtensions

object SdkVersions {
    /**
     * 返回AdServices模块的扩展版本，可以用于检测某个功能是否在设备上支持。不支持的设备返回0。
     */
    fun getSdkExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AdServicesVersion.getExtensionVersion()
        } else {
            0
        }
    }

    /**
     * 返回Android 12、Android 12L上S扩展的版本，其他Android版本返回0。
     */
    fun getLegacyExtensionVersion(): Int {
        // These are equality checks, so API 33 and above fall to 0 here even though the S
        // extension still exists there.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
        ) {
            Ext31Version.getExtensionVersion()
        } else {
            0
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    private object Ext31Version {
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
        }
    }

    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private object AdServicesVersion {
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(
                SdkExtensions.AD_SERVICES
            )
        }
    }
}
