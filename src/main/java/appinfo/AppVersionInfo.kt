/*
 * Keeps the engine's numbers in the vm_version preferences under version, patch_version, vm_type
 * and run_mode, each 0 until written. The asset version is the app's version code. The target and
 * compile SDK levels come from the app's ApplicationInfo. Writes use apply(), so a read right
 * after a write sees the new value before it reaches disk.
 */
package appinfo

import android.content.Context
import android.os.Build

/**
 * Versions of the clone engine (the VM jar) that VmLoader and VmInstaller keep, stored in the
 * "vm_version" preferences, and the app's own SDK levels.
 */
object AppVersionInfo {

    /**
     * The preferences are fetched on each call, and Android shares one instance per file name, so
     * all the getters and setters here see the same data.
     */
    private fun prefs(context: Context) = context.getSharedPreferences("vm_version", Context.MODE_PRIVATE)

    /** The version of the engine now in place. */
    @JvmStatic
    fun getVersion(context: Context): Int = prefs(context).getInt("version", 0)

    @JvmStatic
    fun setVersion(context: Context, version: Int) {
        prefs(context).edit().putInt("version", version).apply()
    }

    /** The engine shipped in the assets comes with this build of the app, so it has the app's version code. */
    @JvmStatic
    fun getAssetVersion(context: Context): Int = AppChannelInfo.getVersionCode(context)

    /** A downloaded patch waiting to be put in place; 0 when there is none. */
    @JvmStatic
    fun getPatchVersion(context: Context): Int = prefs(context).getInt("patch_version", 0)

    @JvmStatic
    fun setPatchVersion(context: Context, version: Int) {
        prefs(context).edit().putInt("patch_version", version).apply()
    }

    /**
     * Uses the same patch_version entry as getPatchVersion and setPatchVersion, so a value written
     * through either pair is read back by both.
     */
    @JvmStatic
    fun getSavedVmVersion(context: Context): Int = prefs(context).getInt("patch_version", 0)

    @JvmStatic
    fun setSavedVmVersion(context: Context, version: Int) {
        prefs(context).edit().putInt("patch_version", version).apply()
    }

    /**
     * getCompVersion and getVmVersion both return the stored version entry.
     */
    @JvmStatic
    fun getCompVersion(context: Context): Int = getVersion(context)

    @JvmStatic
    fun getVmVersion(context: Context): Int = getVersion(context)

    @JvmStatic
    fun getVmType(context: Context): Int = prefs(context).getInt("vm_type", 0)

    @JvmStatic
    fun getRunMode(context: Context): Int = prefs(context).getInt("run_mode", 0)

    @JvmStatic
    fun getTargetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion

    /**
     * compileSdkVersion exists on ApplicationInfo only from API 31 (S), so older devices get 0.
     */
    @JvmStatic
    fun getCompileVersion(context: Context): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.applicationInfo.compileSdkVersion else 0
}
