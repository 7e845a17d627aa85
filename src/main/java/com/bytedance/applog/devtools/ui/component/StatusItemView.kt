/*
 * Renders one numbered step of a vertical checklist: a round indicator, a title, a connector to
 * the next step and a container of check rows. The title, the step number and whether this is the
 * last step come from XML attributes when the view is inflated. Callers then move the step between
 * looks: showLoading gives a running indicator with a loading row, showResult marks it complete
 * and turns each map entry into a coloured StatusCheckItemView, and showDetails lists entries in
 * one neutral colour. Each of these calls clears the detail rows first, so only the latest call's
 * rows remain.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class StatusItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    val stepView: RelativeLayout
    var stepNumber: TextView
    var completeIcon: ImageView
    var dotLine: View
    var completeLine: View
    var titleView: TextView
    var detailContainer: LinearLayout
    /**
     * Read from the is_last attribute in init and checked again in showResult; it keeps both
     * connectors hidden for the final step, since no step follows it.
     */
    var isLast = false

    init {
        inflate(context, AppResources.Layout.applog_devtools_fragment_status_item, this)

        stepView = findViewById(AppResources.Id.step_view)
        stepNumber = findViewById(AppResources.Id.step_number)
        completeIcon = findViewById(AppResources.Id.complete_icon)
        dotLine = findViewById(AppResources.Id.dot_line)
        completeLine = findViewById(AppResources.Id.complete_line)
        titleView = findViewById(AppResources.Id.title)
        detailContainer = findViewById(AppResources.Id.detail)

        val typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.AppLogDevTools)
        val title = typedArray.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_title)
        titleView.text = title
        // Falls back to 1 when the step attribute is absent.
        val step = typedArray.getInteger(AppResources.Styleable.AppLogDevTools_applog_devtools_step, 1)
        stepNumber.text = step.toString()
        isLast = typedArray.getBoolean(AppResources.Styleable.AppLogDevTools_applog_devtools_is_last, false)

        if (isLast) {
            dotLine.visibility = GONE
        } else {
            dotLine.visibility = VISIBLE
        }

        // The solid connector stays hidden until showResult reveals it for a non-last step.
        completeLine.visibility = GONE

        // Recycled only after every attribute has been read, because a TypedArray must not be used
        // after recycle.
        typedArray.recycle()
    }

    /**
     * Only called from showResult after it has set the complete look, so it replaces that
     * indicator background and hides the tick icon again; the connector tint is visible only on
     * non-last steps, where showResult made the connector visible.
     */
    private fun showError() {
        stepView.setBackgroundResource(AppResources.Drawable.applog_devtools_icon_error)
        completeIcon.visibility = GONE
        stepNumber.visibility = GONE
        completeLine.setBackgroundColor(Color.parseColor("#F53F3F"))
    }

    private fun showWarning() {
        stepView.setBackgroundResource(AppResources.Drawable.applog_devtools_status_nav_warning_icon)
        completeIcon.visibility = GONE
        stepNumber.visibility = GONE
        completeLine.setBackgroundColor(Color.parseColor("#FF7D00"))
    }

    /**
     * Shows the step number over the running background and replaces any earlier rows with a
     * single LoadingView carrying the message.
     */
    fun showLoading(message: String = "检测中...") {
        stepView.setBackgroundResource(AppResources.Drawable.applog_devtools_status_nav_bg_running)
        stepNumber.visibility = VISIBLE
        stepNumber.setTextColor(Color.parseColor("#FFFFFFFF"))
        detailContainer.removeAllViews()
        detailContainer.addView(LoadingView(context, message))
    }

    fun showResult(results: Map<String, String>) {
        stepView.setBackgroundResource(AppResources.Drawable.applog_devtools_status_nav_bg_complete)
        stepNumber.visibility = GONE
        completeIcon.visibility = VISIBLE

        // For a non-last step the dashed connector is swapped for a solid complete-coloured one; a
        // later warning or error entry recolours it.
        if (!isLast) {
            dotLine.visibility = GONE
            completeLine.visibility = VISIBLE
            completeLine.setBackgroundColor(Color.parseColor("#1664FF"))
        }

        detailContainer.removeAllViews()
        completeIcon.setImageResource(AppResources.Drawable.applog_devtools_status_nav_complete_icon)
        // A two-character prefix on each value selects the item's colour
        for ((key, value) in results) {
            // Entries are handled in map iteration order, and each W: or E: entry resets the
            // indicator, so the last such entry wins: with {a=W:x, b=E:y} the step ends in the
            // error look, while L: and S: only colour their own row.
            if (value.startsWith("W:")) {
                detailContainer.addView(
                    StatusCheckItemView(context, key, value.substring(2), Color.parseColor("#FF7D00"))
                )
                showWarning()
            } else if (value.startsWith("E:")) {
                detailContainer.addView(
                    StatusCheckItemView(context, key, value.substring(2), Color.parseColor("#F53F3F"))
                )
                showError()
            } else if (value.startsWith("L:")) {
                detailContainer.addView(
                    StatusCheckItemView(context, key, value.substring(2), Color.parseColor("#C9CDD4"))
                )
            } else if (value.startsWith("S:")) {
                detailContainer.addView(
                    StatusCheckItemView(context, key, value.substring(2), Color.parseColor("#00AA2A"))
                )
            } else {
                // Values without one of the four prefixes are shown whole in the row's default
                // colour.
                detailContainer.addView(StatusCheckItemView(context, key, value))
            }
        }
    }

    fun showDetails(details: Map<String, String>) {
        // showLoading sets the running indicator and its loading row is cleared straight after, so
        // the step looks in progress while listing entries. Any character before ':' counts here,
        // so "X:5" shows as "5".
        showLoading()
        detailContainer.removeAllViews()
        for ((key, value) in details) {
            // A value loses its first two characters only when they form a status prefix; other
            // values are shown whole.
            detailContainer.addView(
                StatusCheckItemView(
                    context, key,
                    if (value.length >= 2 && value[1] == ':') value.substring(2) else value,
                    Color.parseColor("#C9CDD4")
                )
            )
        }
    }
}
