/*
 * Root view of a dialog that takes focus when created so it receives key events. It passes
 * back-key releases and window attach and detach to the DialogListener set through setListener.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout

internal class DialogRootView : RelativeLayout {

    private var listener: DialogListener? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Without focus, this view would not receive the back key in dispatchKeyEvent.
        isFocusableInTouchMode = true
        isFocusable = true
        requestFocus()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed only on release, only while attached, only on API 19 or later
        // (where isAttachedToWindow exists), and only when the listener returns true. In every
        // other case default dispatch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow
            && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK && listener?.onBackPressed() == true) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.onAttached()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        // The listener hears of the detach before the superclass handles it.
        listener?.onDetached()
        super.onDetachedFromWindow()
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    fun setListener(listener: DialogListener) {
        this.listener = listener
    }
}
