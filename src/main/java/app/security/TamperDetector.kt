/*
 * Reports whether the running app shows signs of runtime patching. isPatched combines four checks
 * with a short-circuit OR, so it stops at the first one that returns true. The checks look at the
 * class-loader chain, the declared app component factory, a "lspatch" meta-data entry and the
 * process memory map. Each check catches its own exceptions and returns false, so a failing check
 * counts as not patched rather than ending the whole test.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils

import ext.getPackageInfoCompat

import java.io.BufferedReader
import java.io.FileReader

/**
 * Detects common runtime patching / tampering attempts,
 * including:
 *  – LSPatch markers in the class-loader hierarchy
 *  – Application component factory tampering
 *  – LSPatch application meta-data
 *  – Memory-map inspection for hooking libraries
 */
object TamperDetector {

    @JvmStatic
    fun isPatched(context: Context): Boolean {
        return hasLspatchClassLoader(context) ||
                checkAppComponentFactory(context) ||
                hasLspatchMetaData(context) ||
                scanMapsForHooks()
    }

    private fun checkAppComponentFactory(context: Context): Boolean {
        return try {
            val pm = context.packageManager
            val pn = context.packageName
            val packageInfo = pm.getPackageInfoCompat(pn, 0)

            // Below API 28 the name is forced to null, so this check always returns false on older
            // releases.
            val factoryName = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.applicationInfo.appComponentFactory
            } else null

            // Any factory other than "androidx.core.app.CoreComponentFactory" counts as tampering.
            // For example, "x.Factory" on API 29 gives true, while a null name gives false before
            // TextUtils.equals runs.
            factoryName != null &&
                    !TextUtils.equals(factoryName, "androidx.core.app.CoreComponentFactory")

        } catch (e: Exception) {
            false
        }
    }

    /**
     * Walks from the context's loader up through each parent until it reaches null. It tests every
     * loader's toString() for "lspatch", and the test is case-sensitive.
     */
    private fun hasLspatchClassLoader(context: Context): Boolean {
        return try {
            var loader: ClassLoader? = context.classLoader

            while (loader != null) {
                val name = loader.toString()

                if (name.contains("lspatch")) {
                    return true
                }

                loader = loader.parent
            }

            false

        } catch (e: Exception) {
            false
        }
    }

    private fun hasLspatchMetaData(context: Context): Boolean {
        return try {
            val pm = context.packageManager
            val pn = context.packageName
            val packageInfo = pm.getPackageInfoCompat(pn, PackageManager.GET_META_DATA)

            // This returns true only when "lspatch" maps to a non-empty string. A missing
            // meta-data bundle throws on getString, and the catch turns that into false.
            !TextUtils.isEmpty(packageInfo.applicationInfo.metaData.getString("lspatch"))

        } catch (e: Exception) {
            false
        }
    }

    private fun scanMapsForHooks(): Boolean {
        return try {
            // The file is this process's own memory map, with one line per mapped region.
            val path = "/proc/" + Process.myPid() + "/maps"
            val reader = BufferedReader(FileReader(path))
            var line: String?

            while (reader.readLine().also { line = it } != null) {
                line?.let {
                    // Any one of these five case-sensitive substrings is enough, and the first
                    // match returns without reading the rest of the file.
                    if (it.contains("lspatch") ||
                        it.contains("libSignatureKiller.so") ||
                        it.contains("libArmEpic.so") ||
                        it.contains("libEpic.so") ||
                        it.contains("Arm_Epic")
                    ) {
                        return true
                    }
                }
            }

            false

        } catch (e: Exception) {
            // Unlike the other checks, this one prints the failure before reporting false.
            e.printStackTrace()
            false
        }
    }
}
