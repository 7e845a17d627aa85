/*
 * A back-press callback created disabled; once enabled, its empty handler simply swallows back
 * presses.
 */
package com.galtenor.kxqp.ui

import androidx.activity.OnBackPressedCallback

class FirstBackPressCallback : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
    }
}
