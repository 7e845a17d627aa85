/*
 * Selectable button view whose clicks pass through SelectorButtonClickListener, which reads the
 * button's disabled flag and listener at click time before calling the listener. One constructor
 * serves XML inflation and reads label and disabled state from attributes. Another takes only a
 * context, and a third runs that context-only path and then sets text and a listener. setDisabled
 * stores the flag and swaps between enabled and disabled backgrounds.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.R

class SelectorButton: FrameLayout {
    @JvmField
    var disabled = false
    /**
     * Set only by the XML constructor, which reads styled attributes from it.
     */
    @JvmField
    var attributes: AttributeSet? = null
    val textView: TextView
    val container: View
    @JvmField
    var listener: SelectorButtonListener? = null

    /**
     * Delegates to the context-only constructor first, so the layout is inflated and the click
     * handler installed before text and listener are assigned.
     */
    constructor(context: Context, text: String, listener: SelectorButtonListener): this(context) {
        this.textView.text = text
        this.listener = listener
    }

    constructor(context: Context): super(context) {
        inflate(context, R.layout.applog_devtools_selector_button, this)
        container = findViewById(R.id.container)
        textView = findViewById(R.id.text)
        if (attributes != null) {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.AppLogDevTools)
            val text = typedArray.getString(R.styleable.AppLogDevTools_applog_devtools_text)
            this.textView.text = text ?: ""
            this.setDisabled(typedArray.getBoolean(R.styleable.AppLogDevTools_applog_devtools_disabled, false))
            typedArray.recycle()
        }
        setOnClickListener(SelectorButtonClickListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.applog_devtools_selector_button, this)
        container = findViewById(R.id.container)
        textView = findViewById(R.id.text)
        attributes = attrs
        if (attributes != null) {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.AppLogDevTools)
            val text = typedArray.getString(R.styleable.AppLogDevTools_applog_devtools_text)
            this.textView.text = text ?: ""
            this.setDisabled(typedArray.getBoolean(R.styleable.AppLogDevTools_applog_devtools_disabled, false))
            typedArray.recycle()
        }
        setOnClickListener(SelectorButtonClickListener(this))
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The enabled state uses applog_devtools_button_bg, not the rounded background that
            // RoundedButton uses; below Jelly Bean only the flag changes.
            container.background = context.resources.getDrawable(if (this.disabled) R.drawable.applog_devtools_button_bg_disabled else R.drawable.applog_devtools_button_bg)
        }
    }

    fun setListener(listener: SelectorButtonListener) {
        this.listener = listener
    }

    fun setListener(listener: () -> Unit) {
        this.listener = SelectorButtonFunctionListener(listener)
    }
}
