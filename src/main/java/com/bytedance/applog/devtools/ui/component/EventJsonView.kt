/*
 * Shows one recorded event as an expandable JSON tree, with counters for total, new, warned and
 * missing parameters and an event-level warning. setEvent stores the event, renders its JSON, and
 * runs the EventParamChecker for the event name over the event and over each key in its params
 * object. The copy button copies the stored event's content. Close handling and body padding are
 * set by the caller.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.AppResources
import com.bytedance.applog.devtools.EventParamChecker
import com.bytedance.applog.devtools.EventRecord
import com.bytedance.applog.devtools.ui.jsonviewer.JsonViewer
import org.json.JSONObject

class EventJsonView : FrameLayout {

    private val jsonViewer: JsonViewer
    private val paramsTotalView: IconTextView
    private val warnParamsTotalView: IconTextView
    private val newParamsTotalView: IconTextView
    private val lostParamsTotalView: IconTextView
    private val eventWarningTotalView: IconTextView
    private val expandCollapseBtn: View
    private val copyBtn: View
    private val closeBtn: View
    private val jsonBodyView: View

    /**
     * Null until setEvent is called, so the copy button does nothing before that.
     */
    private var event: EventRecord? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflated = inflate(context, AppResources.Layout.applog_devtools_event_json, this)

        jsonBodyView = inflated.findViewById(AppResources.Id.jsonBody)

        jsonViewer = inflated.findViewById(AppResources.Id.json_content)
        paramsTotalView = inflated.findViewById(AppResources.Id.params_total)
        warnParamsTotalView = inflated.findViewById(AppResources.Id.warn_params_total)
        newParamsTotalView = inflated.findViewById(AppResources.Id.new_params_total)
        lostParamsTotalView = inflated.findViewById(AppResources.Id.lost_params_total)
        eventWarningTotalView = inflated.findViewById(AppResources.Id.event_warning_total)
        expandCollapseBtn = inflated.findViewById(AppResources.Id.expand_collapse_btn)
        expandCollapseBtn.setOnClickListener {
            // Toggles based on the viewer's current state and swaps the button icon to match.
            if (jsonViewer.isExpanded) {
                jsonViewer.collapseAll()
                findViewById<ImageView>(AppResources.Id.expand_collapse_btn_icon).setImageResource(AppResources.Drawable2.applog_devtools_icon_collapse)
            } else {
                jsonViewer.expandAll()
                findViewById<ImageView>(AppResources.Id.expand_collapse_btn_icon).setImageResource(AppResources.Drawable2.applog_devtools_icon_expand)
            }
        }

        closeBtn = inflated.findViewById(AppResources.Id.close_btn)

        copyBtn = inflated.findViewById(AppResources.Id.copy_btn)
        copyBtn.setOnClickListener {
            event?.run {
                AppLogUtils.copyToClipboard(it.context, this.content, "内容已复制")
            }
        }
    }

    fun setCloseOnClickListener(listener: View.OnClickListener) {
        closeBtn.setOnClickListener(listener)
    }

    fun setPadding(padding: Int) {
        jsonBodyView.setPadding(padding, 0, padding, 0)
    }

    fun setEvent(eventName: String, event: EventRecord) {
        this.event = event
        jsonViewer.setEventJson(event.json)

        // 检查打点参数
        val eventParamChecker = EventParamChecker.getChecker(eventName)
        // The checker is chosen by the eventName argument, while the checks below use the record's
        // own name.
        val eventStr = event.name
        // A non-empty class name counts as one event warning. A null or empty result hides the
        // counter.
        val className = eventParamChecker.checkEvent(eventStr)
        if (className != null && className.isNotEmpty()) {
            // 事件警告
            eventWarningTotalView.setNum(1)
        } else {
            eventWarningTotalView.visibility = GONE
        }

        // Starts as the checker's expected parameters. Each key present in params removes one
        // matching entry, so whatever remains is counted as lost.
        val lostParams = eventParamChecker.getEventParams(eventStr).toMutableList()
        // 记录参数数量
        var paramTotal = 0
        var paramNew = 0
        var paramWarn = 0
        // A missing params object is treated as empty. Every expected parameter is then lost and
        // the total stays 0.
        val p = event.json.optJSONObject("params") ?: JSONObject()
        for (key in p.keys()) {
            lostParams.remove(key)
            // The marker T:新增属性 counts as a new parameter, any other non-empty message as a
            // warning, and null or empty as passing. Example: expected a, b, c and params {a, d},
            // with a passing and d reported as new, gives total 2, new 1, warn 0 and lost 2.
            val message = eventParamChecker.checkParam(eventStr, key, p.opt(key))
            paramTotal++
            if ("T:新增属性" == message) {
                paramNew++
            } else if (message != null && message.isNotEmpty()) {
                paramWarn++
            }
        }

        val lostParamTotal = lostParams.size
        // The total counter is set only when it is above zero and, unlike the others, is not
        // hidden otherwise.
        if (paramTotal > 0) {
            paramsTotalView.setNum(paramTotal)
        }
        if (paramNew > 0) {
            newParamsTotalView.setNum(paramNew)
        } else {
            newParamsTotalView.hide()
        }

        if (paramWarn > 0) {
            warnParamsTotalView.setNum(paramWarn)
        } else {
            warnParamsTotalView.hide()
        }

        if (lostParamTotal > 0) {
            lostParamsTotalView.setNum(lostParamTotal)
        } else {
            lostParamsTotalView.hide()
        }
    }
}
