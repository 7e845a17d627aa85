/*
 * Shows only the names of the events it was last given, one white-on-dark TextView per row;
 * setAlignLeft and setData both redraw every row.
 */
package com.bytedance.applog.devtools.ui.component

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.devtools.EventRecord

/** The floating list beside the button: the names of the latest events, on the button's side. */
class EventListAdapter : RecyclerView.Adapter<EventListAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var events: List<EventRecord> = emptyList()
    /**
     * Starts on the left; Gravity.START and END follow the layout direction, so the sides swap in
     * a right-to-left locale.
     */
    private var alignLeft = true

    fun setAlignLeft(left: Boolean) {
        alignLeft = left
        notifyDataSetChanged()
    }

    fun setData(es: List<EventRecord>) {
        events = es
        notifyDataSetChanged()
    }

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setTextColor(Color.WHITE)
        // The eight-digit string holds alpha before RGB, so the row background is translucent.
        setBackgroundColor(Color.parseColor("#991D2129"))
        setPadding(12, 4, 12, 4)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.textView.text = events[position].name
        holder.textView.gravity = if (alignLeft) Gravity.START else Gravity.END
    }
}
