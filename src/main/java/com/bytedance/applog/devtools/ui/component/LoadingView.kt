/*
 * Loading indicator with a caption. It can be created from XML, where gravity and text come from
 * attributes, or from code with a caption string.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class LoadingView : FrameLayout {
    private val container: LinearLayout
    private val textView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, AppResources.Layout.applog_devtools_loading, this)
        container = findViewById(AppResources.Id.container)
        textView = findViewById(AppResources.Id.text)
        // Without attributes, the layout's own gravity and text remain.
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs,
                    AppResources.Styleable.AppLogDevTools)
            // Content gravity defaults to centre when the attribute is absent.
            container!!.gravity = ta.getInt(
                AppResources.Styleable.AppLogDevTools_applog_devtools_gravity, Gravity.CENTER
            )
            val text = ta.getText(
                AppResources.Styleable.AppLogDevTools_applog_devtools_text)
            if (text != null) {
                textView!!.text = text.toString()
            }
            ta.recycle()
        }
    }

    /**
     * @param context
     * @param text    加载文字
     */
    constructor(context: Context, text: String) : this(context, null) {
        // Delegates to the XML constructor with null attributes, then sets the caption.
        textView!!.text = text
    }

    fun setText(text: String) {
        textView!!.text = text
    }
}
