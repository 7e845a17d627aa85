/*
 * Drop-down selector that shows the current item in a text view and, on click, opens a
 * DropMenuPopup over the stored items at the chosen position. A selection from the popup updates
 * the text and is passed to the listener. setItems and setSelectedItem change the text without
 * notifying the listener. The arrow turns to 180 degrees while the popup is open and back to 0
 * when it is dismissed.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources

class DevToolsDropMenu(
    context: Context,
    attributeSet: AttributeSet?
): FrameLayout(context, attributeSet) {

    private class ListenerAdapter(private val block: (item: String) -> Unit): ItemSelectListener {
        override fun onItemSelected(item: String) {
            block(item)
        }
    }

    /**
     * Inflating into this view returns this view, so the click listener below covers the whole
     * menu.
     */
    private val root: View = inflate(context, AppResources.Layout.applog_devtools_drop_menu, this)

    val textView: TextView = findViewById(AppResources.Id.value)
    val arrow: ImageView = findViewById(AppResources.Id.arrow)

    private val items: MutableList<String> = ArrayList()
    private var position: MenuPosition = MenuPosition.LEFT

    private var listener: ItemSelectListener? = null

    init {
        val attributeArray = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.AppLogDevTools)
        val textValue = attributeArray.getString(AppResources.Styleable.AppLogDevTools_applog_devtools_text)
        if (textValue != null) {
            textView.text = textValue
        }
        attributeArray.recycle()

        root.setOnClickListener {
            arrow.animate().rotation(180F)
            DropMenuPopup(it, items, position, object : MenuCallback {
                override fun onSelected(item: String) {
                    textView.text = item
                    listener?.onItemSelected(item)
                }

                override fun onDismiss() {
                    arrow.animate().rotation(0F)
                }
            }, false)
        }
    }

    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        if (!items.isNullOrEmpty()) {
            val t = textView.text
            // Keeps the current text if it is one of the new items, otherwise shows the first one:
            // text C with items A, B becomes A. An empty list leaves the text unchanged.
            if (t.isEmpty() || !items.contains(textView.text)) {
                textView.text = items[0]
            }
        }
    }

    fun setOnMenuItemSelectListener(listener: ItemSelectListener) {
        this.listener = listener
    }

    fun setOnMenuItemSelectListener(block: (item: String) -> Unit) {
        this.listener = ListenerAdapter(block)
    }

    fun setPosition(position: MenuPosition) {
        this.position = position
    }

    /**
     * Items not in the list are ignored, and the listener is not called.
     */
    fun setSelectedItem(item: String) {
        if (items.contains(item)) {
            textView.text = item
        }
    }
}
