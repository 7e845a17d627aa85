/*
 * Runs a debounced search. It passes the current text to DevToolsState.search, and for non-empty
 * text only, it also sends a search_event that carries the keyword.
 */
package com.bytedance.applog.devtools.ui

import android.text.Editable

import com.bytedance.applog.devtools.DevToolsState
import com.bytedance.applog.devtools.EventTracker2

internal class SearchKeywordTask(private val editable: Editable) : () -> Unit {
    override fun invoke() {
        // The Editable is read at run time, so the search uses the text as it is after the delay.
        val key = editable.toString()
        DevToolsState.instance.search(key)
        if (key.isNotEmpty())
            EventTracker2("search_event")
                .addStringParam("key", key)
                .send()
    }
}
