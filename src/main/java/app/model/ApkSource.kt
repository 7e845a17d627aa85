/*
 * Holds a package's PackageInfo, a temporary directory and a multi-APK flag.
 */
package app.model

import android.content.pm.PackageInfo
import java.io.File

class ApkSource(val packageInfo: PackageInfo, val tmpDir: File, val multiApk: Boolean)
