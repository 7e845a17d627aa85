/*
 * Each method sends one BiReport event with the package name, which may be null, and the uid under
 * the "zone" key; trackFirstStart also sends the result code the engine gave for the start.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.init.BiReport

/**
 * Behaviour events of a clone's way from being added to its first start: the add finished
 * (trackAddStart, the clone can now start), a start was asked for (trackAddEnd) and the engine's
 * answer to the start (trackFirstStart).
 */
object StatisticsReporter {

    @JvmStatic
    fun trackAddStart(context: Context, uid: Int, packageName: String?) {
        BiReport.trackEventWithParams("da_cloned_app_ready") { params(uid, packageName) }
    }

    @JvmStatic
    fun trackAddEnd(context: Context, uid: Int, packageName: String?) {
        BiReport.trackEventWithParams("da_cloned_app_open") { params(uid, packageName) }
    }

    @JvmStatic
    fun trackFirstStart(context: Context, uid: Int, packageName: String?, result: Int) {
        // Map plus Pair returns a new map with "result" added.
        BiReport.trackEventWithParams("da_cloned_app_start") { params(uid, packageName) + ("result" to result) }
    }

    private fun params(uid: Int, packageName: String?): Map<String, Any?> =
        mapOf("package_name" to packageName, "zone" to uid)
}
