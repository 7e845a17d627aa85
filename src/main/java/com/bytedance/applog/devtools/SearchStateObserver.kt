/*
 * Reruns the whole filter on new metadata, since each event's remoteStatus is read fresh during
 * filtering.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.Observer
import com.bytedance.applog.devtools.ui.EventFragment
import org.json.JSONArray

/** New metadata changes the events' entry states, so the list is filtered again. */
class SearchStateObserver(private val fragment: EventFragment) : Observer<JSONArray> {
    override fun onChanged(value: JSONArray) {
        DevToolsState.instance.refresh()
    }
}
