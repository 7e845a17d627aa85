/*
 * Shows a label with a value that a button copies to the clipboard. The value is set through
 * setText, which an observer passed to bindLiveData can call; that observer is attached with
 * observeForever only while the view is in a window and is removed when the view leaves it.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.AppResources

class TextInfoItemView<T> constructor(
    context: Context,
    label: String,
    title: String = ""
) : FrameLayout(context) {
    var liveData: LiveData<T>? = null
    var observer: Observer<T>? = null
    val labelView: TextView
    val valueView: TextView

    /**
     * Holds the last setText value; the copy button reads the TextView instead.
     */
    var currentText: String? = null

    init {
        inflate(context, AppResources.Layout.applog_devtools_text_info_item, this)
        this.labelView = findViewById(AppResources.Id.label)
        this.labelView.text = label
        this.valueView = findViewById(AppResources.Id.text)

        val copyBtn: ImageView = findViewById(AppResources.Id.copy_btn)
        copyBtn.setOnClickListener(CopyClickListener(context, title, label))
    }

    fun bindLiveData(liveData: LiveData<T>?, observer: Observer<T>) {
        this.liveData = liveData
        this.observer = observer
    }

    /**
     * bindLiveData only stores the pair, so a pair bound after attachment starts observing only on
     * the next attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observer?.let { liveData?.observeForever(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // observeForever has no lifecycle owner, so without this removal the LiveData would keep
        // the observer, and through it this view, after detachment.
        observer?.let { liveData?.removeObserver(it) }
    }

    fun setText(text: String) {
        currentText = text
        valueView.text = text
    }

    private inner class CopyClickListener constructor(
        private val context: Context,
        private val title: String,
        private val label: String
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // Copies the displayed value, with a notice
            // built from the label.
            AppLogUtils.copyToClipboard(context, valueView.text.toString(), "${label}已复制")
        }
    }
}
