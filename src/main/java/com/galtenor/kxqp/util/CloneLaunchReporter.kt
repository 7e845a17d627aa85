/*
 * Three maps share one key per clone, the package name and the space joined by an underscore, so
 * com.example in space 1 becomes com.example_1. registerUiEvent stamps a start time, and
 * incrementLaunchCount raises the count, takes that stamp and sends the event. resetLaunchCount
 * drops the count, and setInstallerPackageName caches the host's installer. Every method is
 * synchronized on the object because the maps are plain HashMaps.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.init.BiReport

/**
 * Counts the launches of each clone (package in a clone space) in this process and reports each
 * successful launch with its count, the time since the launch was asked for and the store that
 * installed the app on the host.
 */
object CloneLaunchReporter {

    private val launchCounts = HashMap<String, Int>()
    private val launchStarts = HashMap<String, Long>()
    private val installers = HashMap<String, String?>()

    private fun key(uid: Int, packageName: String) = "${packageName}_$uid"

    /** A launch of the clone begins; its report measures from here. */
    @Synchronized
    fun registerUiEvent(uid: Int, packageName: String) {
        launchStarts[key(uid, packageName)] = System.currentTimeMillis()
    }

    @Synchronized
    fun incrementLaunchCount(uid: Int, packageName: String) {
        val key = key(uid, packageName)
        val count = (launchCounts[key] ?: 0) + 1
        launchCounts[key] = count
        // remove rather than get, so each start time feeds only one report. A launch with no
        // registered start reports a null duration.
        val start = launchStarts.remove(key)
        val installer = installers[key]
        BiReport.trackEventWithParams("da_cloned_app_launch") {
            mapOf(
                "package_name" to packageName, "zone" to uid, "launch_count" to count,
                "launch_duration" to (if (start != null) System.currentTimeMillis() - start else null),
                "installer" to installer
            )
        }
    }

    /** The clone was removed: its count starts again. */
    @Synchronized
    fun resetLaunchCount(uid: Int, packageName: String) {
        // Only the count is removed; a stored installer and any pending start time stay.
        launchCounts.remove(key(uid, packageName))
    }

    /** Keeps the host's installer of the cloned app for the launch reports. */
    @Synchronized
    fun setInstallerPackageName(context: Context, uid: Int, packageName: String) {
        installers[key(uid, packageName)] = try {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed on the host, and the installer is then stored as null.
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(packageName)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
