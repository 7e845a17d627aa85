/*
 * Navigation tab item with a label, an icon and an error badge. select and deselect swap the icon
 * between two drawables given in XML and switch the label between a highlight colour and a muted
 * colour.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class NavItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val label: TextView
    private val icon: ImageView
    private val errorBadge: View

    /**
     * Either drawable may be absent; the icon then keeps whatever it showed before the switch.
     */
    private val selectedIcon: Drawable?
    private val unselectedIcon: Drawable?

    init {
        inflate(context, AppResources.Layout.applog_devtools_nav_item, this)
        label = findViewById(AppResources.Id.text)
        icon = findViewById(AppResources.Id.icon)
        errorBadge = findViewById(AppResources.Id.badge_error)

        val ta = context.obtainStyledAttributes(
            attrs,
            AppResources.Styleable.AppLogDevTools
        )
        val text =
            ta.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_text)
        // A missing text attribute gives an empty label.
        label.text = text ?: ""
        selectedIcon =
            ta.getDrawable(
                AppResources.Styleable.AppLogDevTools_applog_devtools_selected_icon)
        unselectedIcon = ta.getDrawable(
            AppResources.Styleable.AppLogDevTools_applog_devtools_unselected_icon)
        // Recycling comes after every attribute read.
        ta.recycle()
        // Items start deselected, so the caller must select the active one.
        deselect()
    }

    fun select() {
        if (selectedIcon != null) {
            icon.setImageDrawable(selectedIcon)
        }
        label.setTextColor(Color.parseColor("#1664FF"))
    }

    fun deselect() {
        if (unselectedIcon != null) {
            icon.setImageDrawable(unselectedIcon)
        }
        label.setTextColor(Color.parseColor("#86909C"))
    }


    fun setErrorBadgeVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden badge takes no space.
        errorBadge.visibility = if (visible) VISIBLE else GONE
    }
}
