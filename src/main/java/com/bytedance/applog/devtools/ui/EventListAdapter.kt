/*
 * Lists event records as rows whose title line joins name, time and status, with the first
 * case-insensitive match of the current keyword painted blue. setEvents reads the keyword from the
 * search field at that moment and redraws every row. A tap on the title, or on the JSON view's
 * close button, toggles the event in the opened set and rebinds only that row, which then shows or
 * hides its EventJsonView.
 */
package com.bytedance.applog.devtools.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.devtools.EventRecord
import com.bytedance.applog.devtools.ui.component.EventJsonView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The event screen's rows: name (the keyword marked), time and status; a tap opens the event's JSON. */
internal class EventListAdapter : RecyclerView.Adapter<EventListAdapter.Holder>() {
    class Holder(val root: LinearLayout, val title: TextView, val jsonView: EventJsonView) : RecyclerView.ViewHolder(root)

    private var events: List<EventRecord> = emptyList()
    private var keyword = ""
    /**
     * Expanded events, matched by EventRecord's equals and hashCode; setEvents never clears it, so
     * an equal record in a new list opens expanded.
     */
    private val opened = HashSet<EventRecord>()
    /**
     * Formats event.time as epoch milliseconds, e.g. 13:05:07.042; Locale.US keeps the digits
     * Latin.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    fun setEvents(keywordInput: EditText, events: List<EventRecord>) {
        keyword = keywordInput.text.toString()
        this.events = events
        notifyDataSetChanged()
    }

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, 12, 0, 12)
        }
        val title = TextView(parent.context).apply { setTextColor(Color.parseColor("#1D2129")) }
        val jsonView = EventJsonView(parent.context, null)
        root.addView(title)
        root.addView(jsonView)
        return Holder(root, title, jsonView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val event = events[position]
        val text = SpannableString("${event.name}  ${timeFormat.format(Date(event.time))}  ${event.status}")
        // The name starts the text at index 0, so its indices serve for the span: keyword "ad" in
        // "ReadData" gives 2, colouring characters 2 to 3.
        val at = if (keyword.isEmpty()) -1 else event.name.indexOf(keyword, ignoreCase = true)
        if (at >= 0) {
            text.setSpan(ForegroundColorSpan(Color.parseColor("#1664FF")), at, at + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.title.text = text
        holder.jsonView.visibility = if (event in opened) View.VISIBLE else View.GONE
        // Only open rows get their JSON bound; a recycled holder keeps its old JSON but stays
        // hidden.
        if (event in opened) holder.jsonView.setEvent(event.appId, event)
        // Listeners are reset on each bind so a recycled holder toggles the event it now shows.
        holder.title.setOnClickListener { toggle(event) }
        holder.jsonView.setCloseOnClickListener { toggle(event) }
    }

    private fun toggle(event: EventRecord) {
        // remove returns false when the event was closed, so one call flips the state either way.
        if (!opened.remove(event)) opened.add(event)
        notifyItemChanged(events.indexOf(event))
    }
}
