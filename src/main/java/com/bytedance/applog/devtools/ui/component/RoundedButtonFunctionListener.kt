/*
 * Adapts a plain function to ClickListener, invoking it on each click.
 */
package com.bytedance.applog.devtools.ui.component

class RoundedButtonFunctionListener(private val function: () -> Unit): ClickListener {
    override fun onClick() {
        function()
    }
}
