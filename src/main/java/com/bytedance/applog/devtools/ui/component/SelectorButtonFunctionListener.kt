/*
 * Adapts a plain function to SelectorButtonListener, calling it on every click.
 */
package com.bytedance.applog.devtools.ui.component

class SelectorButtonFunctionListener(private val function: () -> Unit): SelectorButtonListener {
    override fun onClick() {
        function()
    }
}
