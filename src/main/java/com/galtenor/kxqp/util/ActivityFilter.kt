/*
 * Activity filter whose isActivityAllowed returns false for every activity, so none passes.
 */
package com.galtenor.kxqp.util

import android.app.Activity

object ActivityFilter: BaseFilter() {
    @JvmStatic
    fun isActivityAllowed(activity: Activity): Boolean {
        return false
    }
}
