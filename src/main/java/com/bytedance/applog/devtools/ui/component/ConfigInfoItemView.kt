/*
 * Shows one labelled configuration entry whose value appears as plain text, as a JsonView tree, or
 * as a colored state with an icon. A copy button puts the current value on the clipboard. Both
 * constructors inflate the same layout into this view and look up its children. setText, setSwitch
 * and setJson each replace the value that the copy button reads, and setText and setSwitch switch
 * between the text row and the check row.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.AppResources
import org.json.JSONArray
import org.json.JSONObject

internal class ConfigInfoItemView : FrameLayout {
    // 需要后初始化
    lateinit var root: View
    lateinit var contentLayout: LinearLayout
    lateinit var tipView: TextView
    lateinit var labelView: TextView
    lateinit var textView: TextView
    lateinit var checkLayout: RelativeLayout
    lateinit var checkIcon: ImageView
    lateinit var checkText: TextView

    /**
     * 12dp converted to pixels for the current density, for example 36px at density 3. It is used
     * as the vertical padding of the JsonView that setJson adds.
     */
    private val paddingVertical = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        12F,
        resources.displayMetrics
    )
    private var label: String = ""
    /**
     * Last value set through setText, setSwitch or setJson. The copy button copies its toString,
     * or an empty string while it is null.
     */
    private var value: Any? = null

    /**
     * Delegates to the attribute constructor with null attributes, then replaces the label with
     * the given one.
     */
    constructor(context: Context, label: String): this(context, null) {
        this.label = label
        labelView.text = label
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        root = inflate(context, AppResources.Layout.applog_devtools_config_info_item, this)

        contentLayout = findViewById(AppResources.Id.content)

        tipView = findViewById(AppResources.Id.tip)

        labelView = findViewById(AppResources.Id.label)

        textView = findViewById(AppResources.Id.text)

        checkLayout = findViewById(AppResources.Id.check)

        checkIcon = findViewById(AppResources.Id.check_icon)

        checkText = findViewById(AppResources.Id.check_text)

        // The label property still holds its empty initial value here, so the label and an
        // optional initial text are read from the AppLogDevTools styled attributes.
        if (this.label.isEmpty()) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.AppLogDevTools)
            this.label = ta.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_label) ?: ""
            ta.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_text_value)?.apply {
                setText(this)
            }

            ta.recycle()
        }

        labelView.text = label

        val copyBtn = findViewById<ImageView>(AppResources.Id.copy_btn)
        copyBtn.setOnClickListener {
            // The clipboard message is the label followed by 已复制.
            AppLogUtils.copyToClipboard(context, value?.toString() ?: "", "${label}已复制")
        }
    }

    fun setBackgroundDrawable(resId: Int) {
        contentLayout.background = contentLayout.resources.getDrawable(resId)
    }

    fun setJson(o: Any) {
        // A JSON object or array gets a JsonView appended to contentLayout, below the text, which
        // is now empty. Any other object is shown as its string.
        if (o is JSONObject || o is JSONArray) {
            textView.visibility = View.VISIBLE
            textView.text = ""

            val jsonView = JsonView(context, null)
            jsonView.setJson(o, false, true)
            jsonView.setPaddingVertical(this.paddingVertical.toInt())
            contentLayout.addView(jsonView)
            value = o
        } else {
            setText(o.toString())
        }
    }

    fun setSwitch(isChecked: Boolean, text: String) {
        checkLayout.visibility = View.VISIBLE
        textView.visibility = View.GONE
        checkText.setTextColor(Color.parseColor((if (isChecked) "#00B42A" else "#F53F3F")))
        checkText.text = text
        checkIcon.setImageResource(if (isChecked) {
            AppResources.Drawable2.applog_devtools_checked_icon
        } else {
            AppResources.Drawable2.applog_devtools_unchecked_icon
        })
        // Stores the Boolean, so copying gives true or false.
        value = isChecked
    }

    fun setText(text: String) {
        textView.text = text
        textView.visibility = View.VISIBLE
        checkLayout.visibility = View.GONE
        value = text
    }

    fun setTip(tipText: String) {
        tipView.visibility = View.VISIBLE
        // Wraps the text in parentheses, so abc is shown as (abc).
        tipView.text = "($tipText)"
    }
}
