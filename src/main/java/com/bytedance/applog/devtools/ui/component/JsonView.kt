/*
 * Panel that wraps a JsonViewer with an operation bar of expand/collapse, copy and close buttons.
 * setJson hands data to the viewer, using the event rendering for event JSON objects, and can
 * switch to a compact mode that strips the bar for inline display. The close action comes from the
 * caller through setCloseOnClickListener, while the other two buttons are wired here.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.AppResources
import com.bytedance.applog.devtools.ui.jsonviewer.JsonViewer
import org.json.JSONArray
import org.json.JSONObject

class JsonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val opBar: View
    private val jsonBody: View
    private val jsonViewer: JsonViewer
    private val expandCollapseBtn: View
    private val closeBtn: View
    private val copyBtn: View

    init {
        inflate(context, AppResources.Layout.applog_devtools_json, this)
        opBar = findViewById(AppResources.Id.op_bar)
        jsonBody = findViewById(AppResources.Id.jsonBody)
        jsonViewer = findViewById(AppResources.Id.json_content)
        expandCollapseBtn = findViewById(AppResources.Id.expand_collapse_btn)
        closeBtn = findViewById(AppResources.Id.close_btn)
        copyBtn = findViewById(AppResources.Id.copy_btn)
        // The toggle reads the viewer's current isExpanded state, applies the opposite, and swaps
        // the button icon to match the state just applied.
        expandCollapseBtn!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (jsonViewer!!.isExpanded) {
                    jsonViewer!!.collapseAll()
                    (findViewById<View>(
                        AppResources.Id.expand_collapse_btn_icon)as ImageView).setImageResource(
                        AppResources.Drawable2.applog_devtools_icon_collapse)
                } else {
                    jsonViewer!!.expandAll()
                    (findViewById<View>(
                        AppResources.Id.expand_collapse_btn_icon)as ImageView).setImageResource(
                        AppResources.Drawable2.applog_devtools_icon_expand)
                }
            }
        })
        copyBtn!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Only a JSONObject or JSONArray original is copied, as its toString text. Any
                // other value leaves the button doing nothing.
                val originJson: Any? = jsonViewer!!.originJson
                if (originJson is JSONObject || originJson is JSONArray) {
                    AppLogUtils.copyToClipboard(v.context, originJson.toString(), "内容已复制")
                }
            }

        })
    }

    fun setCloseOnClickListener(onClickListener: OnClickListener) {
        closeBtn!!.setOnClickListener(onClickListener)
    }

    fun setJson(json: Any, isEvent: Boolean, compact: Boolean) {
        // Event rendering applies only when isEvent is set and the value is a JSONObject.
        // Everything else, including arrays, goes through plain setJson.
        if (isEvent && json is JSONObject) {
            jsonViewer!!.setEventJson(json)
        } else {
            jsonViewer!!.setJson(json)
        }
        // Compact mode hides the bar and its buttons, removes the start indent, and lets the
        // viewer wrap its content height. The non-compact path touches none of these, so a later
        // non-compact call leaves them as they are.
        if (compact) {
            opBar!!.visibility = GONE
            expandCollapseBtn!!.visibility = GONE
            closeBtn!!.visibility = GONE
            copyBtn!!.visibility = GONE
            jsonViewer.setStartPadding(0)
            jsonViewer.setWrapHeight(true)
        }
    }

    /**
     * Default form: non-event rendering with the full bar.
     */
    fun setJson(json: Any) {
        setJson(json, false, false)
    }

    fun setJsonBackground(resId: Int) {
        jsonBody!!.setBackgroundResource(resId)
    }


    fun setPaddingVertical(padding: Int) {
        // Sets only the top and bottom padding; left and right become 0.
        jsonBody!!.setPadding(0, padding, 0, padding)
    }
}
