/*
 * Rounded, clickable button view whose clicks reach a ClickListener only while it is not disabled.
 * The constructor inflates the layout, reads optional label text and disabled state from XML, and
 * installs a single click handler. That handler checks the flag and listener at click time, so
 * later changes to either take effect without reattaching anything.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.R

class RoundedButton : FrameLayout {
    /**
     * Exposed as a plain field; assigning it directly changes click gating but, unlike
     * setDisabled, leaves the background as it was.
     */
    @JvmField
    var disabled = false
    val textView: TextView
    val container: View
    @JvmField
    var listener: ClickListener? = null

    constructor (context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.applog_devtools_rounded_button, this)
        container = findViewById(R.id.container)
        textView = findViewById(R.id.text)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppLogDevTools)
            val text = typedArray.getString(R.styleable.AppLogDevTools_applog_devtools_text)
            this.textView.text = text ?: ""
            this.setDisabled(typedArray.getBoolean(R.styleable.AppLogDevTools_applog_devtools_disabled, false))
            typedArray.recycle()
        }
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (!disabled) listener?.onClick()
            }
        })
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        // Below Jelly Bean the flag is still stored and still gates clicks, but the background is
        // not swapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.background = context.resources.getDrawable(
                    if (this.disabled) R.drawable.applog_devtools_button_bg_disabled
                    else R.drawable.applog_devtools_rounded_button_bg)
        }
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    /**
     * Lambda overload wraps the function so callers need not implement ClickListener themselves.
     */
    fun setListener(listener: () -> Unit) {
        this.listener = RoundedButtonFunctionListener(listener)
    }
}
