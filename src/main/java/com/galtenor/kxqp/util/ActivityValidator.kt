/*
 * Offers an activity check that accepts any activity and returns with no effect.
 */
package com.galtenor.kxqp.util

import android.app.Activity

object ActivityValidator {

    // 空实现，不做任何处理
    fun validateActivity(activity: Activity) {

    }

}
