/*
 * Shows a fixed list of console tiles, each a padded TextView with the title over the value.
 * value() is read on every bind, so ConsoleItem.refresh, which rebinds one position, is what
 * brings a tile up to date.
 */
package com.bytedance.applog.devtools.ui.console

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ConsoleItemAdapter(private val items: List<ConsoleItem>) : RecyclerView.Adapter<ConsoleItemAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setTextColor(Color.parseColor("#1D2129"))
        setBackgroundColor(Color.parseColor("#F2F3F5"))
        setPadding(16, 16, 16, 16)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.text = "${item.title}\n${item.value()}"
    }
}
