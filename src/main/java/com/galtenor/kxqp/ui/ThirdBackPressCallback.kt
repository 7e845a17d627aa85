/*
 * A disabled-at-creation back-press callback whose empty handler, once enabled, just swallows back
 * presses.
 */
package com.galtenor.kxqp.ui

import androidx.activity.OnBackPressedCallback

class ThirdBackPressCallback : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
    }
}
