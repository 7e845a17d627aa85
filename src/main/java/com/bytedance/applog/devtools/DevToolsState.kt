/*
 * Listeners add EventRecords and change their status from SDK threads, then call refresh, which
 * snapshots the list under its lock, applies the type, status and keyword filters and the time
 * sort, and publishes the result through events along with the total count. The same singleton
 * also gathers the app ids seen at collection, database save and upload.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.applog.devtools.ui.component.SortOrder

/**
 * The event list's state: every collected event, the filters and sort the event screen sets, and the
 * list they give (events). refresh() rebuilds that list.
 */
class DevToolsState {
    /**
     * Every access in this class locks on the list itself.
     */
    val collectedEvents: MutableList<EventRecord> = ArrayList()
    val events = MutableLiveData<List<EventRecord>>()
    private val eventCount = MutableLiveData<Int>()
    val typeSelection = MutableLiveData<String>()

    val collectedAppIds = MutableLiveData<List<String>>()
    val cachedAppIds = MutableLiveData<List<String>>()
    val uploadResults = MutableLiveData<List<String>>()

    var searchMode = SearchMode.ALL
    var keyword = ""
    var typeFilter = ""
    /**
     * -1 means no filter; otherwise an EventStatus ordinal, e.g. 2 keeps only DB_SAVED events.
     */
    var localStatus = -1
    /**
     * -1 means no filter; otherwise compared with each event's remoteStatus.
     */
    var remoteStatus = -1
    var sortOrder = SortOrder.DESC

    fun getEventCount(): LiveData<Int> = eventCount

    fun search(key: String) {
        keyword = key
        if (key.isNotEmpty()) EventCache.addHistory(key)
        refresh()
    }

    fun refresh() {
        // Copied under the lock, so filtering runs outside it and a concurrent add can't disturb
        // the iteration.
        val all = synchronized(collectedEvents) { ArrayList(collectedEvents) }
        // Example: "EVENT_V3_0|PROFILE" keeps those two types; "" or "|" yields no types, so every
        // type passes.
        val types = typeFilter.split('|').filter { it.isNotEmpty() }
        val nameRegex = if (searchMode == SearchMode.NAME && keyword.isNotEmpty()) {
            // A keyword that isn't a valid pattern, such as "a(", gives null, and name search
            // falls back to a plain substring match.
            runCatching { Regex(keyword) }.getOrNull()
        } else null
        val shown = all.filter { e ->
            (types.isEmpty() || e.type in types) &&
                (localStatus < 0 || e.status.ordinal == localStatus) &&
                (remoteStatus < 0 || e.remoteStatus == remoteStatus) &&
                (keyword.isEmpty() || when (searchMode) {
                    SearchMode.NAME -> nameRegex?.containsMatchIn(e.name) ?: e.name.contains(keyword)
                    SearchMode.ALL -> e.content.contains(keyword, ignoreCase = true)
                })
        }
        // Ties on time are broken by event id; DESC reverses both keys.
        val byTime = compareBy<EventRecord>({ it.time }, { it.eventId })
        events.update(if (sortOrder == SortOrder.ASC) shown.sortedWith(byTime) else shown.sortedWith(byTime.reversed()))
        // The count covers all collected events, not only those shown.
        eventCount.update(all.size)
    }

    fun add(event: EventRecord) {
        synchronized(collectedEvents) { collectedEvents.add(event) }
        addAppId(collectedAppIds, event.appId)
        refresh()
    }

    fun find(appId: String, eventId: Long): EventRecord? = synchronized(collectedEvents) {
        collectedEvents.firstOrNull { it.appId == appId && it.eventId == eventId }
    }

    fun addAppId(data: MutableLiveData<List<String>>, value: String) {
        val list = data.value ?: emptyList()
        // An id already in the list is skipped, so each id appears once, in first-seen order.
        if (value !in list) data.update(list + value)
    }

    companion object {
        @JvmField
        val instance = DevToolsState()

        @JvmStatic
        fun getInstance() = instance

        val holder get() = this
    }
}
