/*
 * Builds one row for an A/B test version, showing a label line that is tagged and colored by group
 * membership, plus the version's config as either a JSON tree or plain text. A radio button starts
 * checked when the version is in its group and is enabled only when editable. Its
 * CheckedChangeListener forwards the version id to the optional VersionSelectListener, and
 * setEditable can toggle the button later.
 */
package com.bytedance.applog.devtools.ui.sub

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.bytedance.applog.devtools.AbTestVersion
import com.bytedance.applog.devtools.AppResources.Id
import com.bytedance.applog.devtools.AppResources.Layout
import com.bytedance.applog.devtools.ui.jsonviewer.JsonViewer
import org.json.JSONObject

class VersionItem(context: Context, version: AbTestVersion, editable: Boolean, listener: VersionSelectListener?) : FrameLayout(context) {
    /**
     * Kept as a property so setEditable can reach the button after init.
     */
    val selectButton: RadioButton

    init {
        inflate(context, Layout.applog_devtools_sub_ab_test_version_item, this)
        val nameView: TextView = findViewById(Id.name)
        val configView: TextView = findViewById(Id.config)
        val viewer: JsonViewer = findViewById(Id.json_config)
        val selectBtn: RadioButton = findViewById(Id.select_btn)
        selectButton = selectBtn
        // With label "A", versionId 12 and inGroup true, this gives "[A] [进组] 12"; when not in the
        // group it gives "[A] 12".
        val namePrefix = StringBuilder()
            .append('[').append(version.label).append(']')
            .append(if (version.inGroup) " [进组]" else "")
            .append(' ').append(version.versionId).toString()
        nameView.text = namePrefix
        nameView.setTextColor(if (version.inGroup) ItemColors.inGroupColor() else ItemColors.defaultColor())

        // The checked state is set before the listener is attached, so the initial state never
        // calls onVersionSelected.
        selectBtn.isChecked = version.inGroup
        selectBtn.isEnabled = editable
        selectBtn.setOnCheckedChangeListener(
            CheckedChangeListener(
                version,
                this,
                nameView,
                editable,
                listener,
                viewer,
                configView
            )
        )
        // Only a JSONObject goes to the JsonViewer; any other config value is shown through
        // toString, and a null config shows empty text.
        if (version.config is JSONObject) {
            viewer.visibility = View.VISIBLE
            configView.visibility = View.GONE
            viewer.setJson(version.config as JSONObject?)
        } else {
            viewer.visibility = View.GONE
            configView.visibility = View.VISIBLE
            configView.text = version.config?.toString() ?: ""
        }
    }

    fun setEditable(editable: Boolean) {
        selectButton.isEnabled = editable
    }

    class CheckedChangeListener(
        private val version: AbTestVersion,
        item: VersionItem,
        textView: TextView,
        editable: Boolean,
        private val listener: VersionSelectListener?,
        viewer: JsonViewer,
        configView: TextView
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            // Unchecking is ignored, so when selection moves between buttons, only the newly
            // checked version is reported.
            if (!isChecked) {
                return
            }
            listener?.onVersionSelected(version.versionId)
        }
    }
}
