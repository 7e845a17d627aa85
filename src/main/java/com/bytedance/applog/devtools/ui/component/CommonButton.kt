/*
 * A clickable button that inflates a layout with an inner container and text view. Text, text
 * color, background and a disabled flag can come from XML attributes. One click listener on the
 * whole view forwards to an optional ClickListener, which can also be given as a lambda, but only
 * while the button is not disabled.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class CommonButton(
  context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
  private var listener: ClickListener? = null
  private var textView: TextView
  /**
   * Setting the flag swaps the container's background between the normal and disabled drawables.
   * Below API 16 the look does not change, but clicks are still blocked.
   */
  var disabled: Boolean = false
    set(value) {
      field = value
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        val drawable = context.resources.getDrawable(
          if (field)
            AppResources.drawable.applog_devtools_button_bg_disabled
          else
            AppResources.drawable.applog_devtools_button_bg
        )
        container.background = drawable
      }
    }
  /**
   * This is assigned in init before disabled is read from XML. The disabled setter uses it, so
   * setting disabled earlier would hit an unassigned field.
   */
  private var container: View

  fun setText(text: String) {
    textView.text = text
  }

  fun setListener(listener: ClickListener) {
    this.listener = listener
  }

  /**
   * The lambda is wrapped in FunctionListener so both overloads store the same listener type.
   */
  fun setListener(function: () -> Unit) {
    this.listener = FunctionListener(function)
  }

  init {
    inflate(context, AppResources.layout.applog_devtools_button, this)
    container = findViewById(AppResources.id.container)
    textView = findViewById(AppResources.id.text)
    if (attrs != null) {
      context.obtainStyledAttributes(
        attrs, AppResources.styleable.AppLogDevTools
      ).apply {
        textView.text = getString(AppResources.styleable.AppLogDevTools_applog_devtools_text) ?: ""
        disabled = getBoolean(AppResources.styleable.AppLogDevTools_applog_devtools_disabled, false)
        // Applied after the disabled setter, so a custom background from XML replaces the normal
        // or disabled drawable that was just set.
        val bg = getDrawable(AppResources.styleable.AppLogDevTools_applog_devtools_bg)
        if (bg != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          container.background = bg
        }
        textView.setTextColor(
          getColor(
            AppResources.styleable.AppLogDevTools_applog_devtools_color,
            Color.WHITE
          )
        )
        recycle()
      }
    }
    // The listener is on the whole FrameLayout. While disabled, or with no listener set, a click
    // does nothing.
    setOnClickListener {
      if (!disabled) {
        listener?.onClick()
      }
    }
  }

  class FunctionListener(private val function: () -> Unit) : ClickListener {
    override fun onClick() {
      function.invoke()
    }
  }
}
