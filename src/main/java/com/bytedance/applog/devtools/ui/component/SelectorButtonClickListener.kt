/*
 * Bridges View clicks to the button's listener, dropping them while the button is disabled.
 */
package com.bytedance.applog.devtools.ui.component

import android.view.View

class SelectorButtonClickListener(private val button: SelectorButton): View.OnClickListener {
    override fun onClick(v: View?) {
        if (!button.disabled) button.listener?.onClick()
    }
}
