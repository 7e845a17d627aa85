/*
 * Both methods send a BiReport event with the package, the space (reported as zone) and the
 * source; a null source is passed on as is. The failure event also carries the engine's code as
 * failed_reason.
 */
package com.galtenor.kxqp.util

import android.content.Context
import app.init.BiReport

/**
 * Records each launch of a clone through the engine, with where it was started from (the start
 * bean's source), as a success or a failure with the engine's result code.
 */
object AppLaunchRecorder {

    fun onLaunchSuccess(context: Context, uid: Int, packageName: String, source: String?) {
        BiReport.trackEventWithParams("da_open_cloned_app_success") {
            mapOf("package_name" to packageName, "zone" to uid, "source" to source)
        }
    }

    fun onLaunchFailed(context: Context, uid: Int, packageName: String, source: String?, code: Int) {
        BiReport.trackEventWithParams("da_open_cloned_app_failed") {
            mapOf("package_name" to packageName, "zone" to uid, "source" to source, "failed_reason" to code)
        }
    }
}
