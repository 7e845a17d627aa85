package com.galtenor.kxqp.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import hj.PackageQueryUtil
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Logic for querying installed local apps
 */
object LocalAppFilter {

    private lateinit var filterSet: MutableSet<String>

    private fun collectLocalAppPackages(context: Context) {
        try {
            // filterSet is assigned before any query, so a failure part way still leaves it
            // initialized and only partly filled. It is never collected again.
            filterSet = HashSet()
            val pm = context.packageManager

            // SMS apps
            val smsIntent = Intent("android.intent.action.VIEW")
            smsIntent.type = "vnd.android-dir/mms-sms"
            var smsApps: List<ResolveInfo> = PackageQueryUtil.queryIntentActivities(pm, smsIntent, 0)
            // When nothing handles the mms-sms VIEW intent, the SENDTO handlers are used as the
            // SMS apps instead.
            if (smsApps.isEmpty()) {
                val sendToIntent = Intent(Intent.ACTION_SENDTO)
                smsApps = PackageQueryUtil.queryIntentActivities(pm, sendToIntent, 0)
            }
            for (info in smsApps) {
                filterSet.add(info.activityInfo.packageName)
            }

            // Settings apps
            val settingsIntent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            val settingsApps: List<ResolveInfo> = PackageQueryUtil.queryIntentActivities(pm, settingsIntent, 0)
            for (info in settingsApps) {
                filterSet.add(info.activityInfo.packageName)
            }

            // Contact apps
            val contactIntent = Intent(Intent.ACTION_DIAL)
            val contactApps: List<ResolveInfo> = PackageQueryUtil.queryIntentActivities(pm, contactIntent, 0)
            for (info in contactApps) {
                filterSet.add(info.activityInfo.packageName)
            }
        } catch (e: Exception) { }
    }

    private fun isInFilterSet(context: Context, pkgName: String): Boolean {
        if (TextUtils.isEmpty(pkgName)) {
            return true
        }
        // Any package containing ".stk" is treated as filtered; the ".stk1" and ".stk2" checks
        // always fall under the first test.
        if (pkgName.contains(".stk") || pkgName.contains(".stk1") || pkgName.contains(".stk2")) {
            return true
        }
        // The set is built lazily on the first lookup and cached for the life of the object.
        if (!::filterSet.isInitialized) {
            collectLocalAppPackages(context)
        }
        return filterSet.contains(pkgName)
    }

    /**
     * Query installed apps; when few are found, add apps named by sibling data
     * directories and by pm list package.
     */
    private fun getInstalledApps(context: Context): List<ApplicationInfo> {
        val uninstalledApps = queryInstalledPackages(context).toMutableList()

        // More than 15 results is taken as a complete query; at 15 or fewer, sibling directories
        // and "pm list package" are used as well, since the package list may be restricted.
        if (uninstalledApps.size > 15) {
            return uninstalledApps.toList()
        }

        // Sibling package names + pm list package
        val blacklistMap = mutableListOf<String>()
        blacklistMap.addAll(getSiblingPackageNames(context))
        blacklistMap.addAll(getPmPackageNames())

        // Collect package names already queried
        val historyPkgNames = mutableSetOf<String>()
        for (pkgInfo in uninstalledApps) {
            historyPkgNames.add(pkgInfo.packageName)
        }

        // Resolve package names not already listed to ApplicationInfo
        val missingNames = blacklistMap.filter { name ->
            !historyPkgNames.contains(name)
        }.distinct()
        for (name in missingNames) {
            val appInfo = PackageInfoUtils.getApplicationInfo(context, name)
            if (appInfo != null) {
                uninstalledApps.add(appInfo)
            }
        }

        return uninstalledApps
    }

    /**
     * Query all installed applications, including uninstalled ones (flag 8192).
     */
    private fun queryInstalledPackages(context: Context): List<ApplicationInfo> {
        return try {
            val packManager: PackageManager = context.packageManager
            SdkVersionChecker.instance.isAndroid7OrLater()
            PackageQueryUtil.getInstalledApplications(packManager, 8192)
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /**
     * Get package names from sibling directories under external cache data dir.
     */
    private fun getSiblingPackageNames(context: Context): List<String> {
        // Requires storage permission
        if (!PermissionUtil.hasStoragePermission(context)) {
            return mutableListOf()
        }
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return mutableListOf()
        }
        // externalCacheDir is ".../<pkg>/cache", so two parents up is the directory holding one
        // folder per package. For example, ".../Android/data/<pkg>/cache" gives
        // ".../Android/data".
        val pkgListDir = context.externalCacheDir
            ?.parentFile?.parentFile ?: return mutableListOf()
        if (!pkgListDir.isDirectory) {
            return mutableListOf()
        }
        // list may return null on an I/O error; the check below treats that the same as empty.
        val array = pkgListDir.list { file, s ->
            isPackageDirName(file, s)
        }
        if (array.isNullOrEmpty()) {
            return mutableListOf()
        }
        return array.toList()
    }

    private fun isPackageDirName(file: File, s: String?): Boolean {
        if (TextUtils.isEmpty(s)) {
            return false
        }
        return PackageNameValidator.isValid(s!!)
    }

    /**
     * Get package names via pm list package command.
     */
    private fun getPmPackageNames(): List<String> {
        val packageNames = mutableListOf<String>()
        try {
            val process = Runtime.getRuntime().exec("pm list package")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line = reader.readLine()
            while (line != null) {
                // After ":" are package names
                val packageName = line.substring(line.indexOf(":") + 1)
                packageNames.add(packageName)
                line = reader.readLine()
            }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageNames
    }

    /**
     * Filter and deduplicate installed apps, returning visible (launchable) ApplicationInfo list.
     * Deduplicates by package name, then drops system apps in filterSet, apps without a launch
     * intent and excluded packages.
     */
    @JvmStatic
    fun getVisibleApps(context: Context): List<ApplicationInfo> {
        val installedApps = getInstalledApps(context)
        val dedupSet = HashSet<String>()
        // HashSet.add returns false for a repeat, so only the first ApplicationInfo for each
        // package name is kept.
        val preAddPackageSet = installedApps.filter { dedupSet.add(it.packageName) }
        // An app is dropped if it is both in filterSet and has the system flag, or if it has no
        // launch intent. The && binds tighter than ||.
        val visibleApps = preAddPackageSet.filter { applicationInfo ->
            !(isInFilterSet(context, applicationInfo.packageName)
                    && PackageInfoUtils.isSystemFlag(applicationInfo.flags)
                    || !PackageInfoUtils.hasLaunchIntent(context, applicationInfo.packageName))
        }.filter { applicationInfo ->
            !isExcludedPackage(context, applicationInfo.packageName)
        }
        return visibleApps
    }

    /**
     * Get visible package names (deduplicated, filtered like getVisibleApps but without the exclusion check).
     */
    @JvmStatic
    fun getVisiblePackageNames(context: Context): List<String> {
        val installedApps = getInstalledApps(context)
        val dedupSet = HashSet<String>()
        val preAddPackageSet = installedApps.filter { dedupSet.add(it.packageName) }
        val visibleApps = preAddPackageSet.filter { applicationInfo ->
            !(isInFilterSet(context, applicationInfo.packageName)
                    && PackageInfoUtils.isSystemFlag(applicationInfo.flags)
                    || !PackageInfoUtils.hasLaunchIntent(context, applicationInfo.packageName))
        }
        return visibleApps.map { it.packageName }
    }

    /**
     * Check if a package should be excluded: empty, current package, or in recommend list.
     */
    @JvmStatic
    fun isExcludedPackage(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName)) return true
        if (PackageInfoUtils.isCurrentPackage(context, packageName)) return true
        return RecommendListUtil.getRecommendList(context).contains(packageName)
    }
}
