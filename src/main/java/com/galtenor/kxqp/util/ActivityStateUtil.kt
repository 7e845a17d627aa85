/*
 * isAvailable only delegates to ActivityGuard2.isActivityAlive and passes a null Activity on as it
 * is.
 */
package com.galtenor.kxqp.util

import android.app.Activity

object ActivityStateUtil {

    fun isAvailable(activity: Activity?): Boolean = ActivityGuard2.isActivityAlive(activity)
}
