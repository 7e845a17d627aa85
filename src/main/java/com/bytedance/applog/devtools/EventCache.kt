/*
 * Only addHistory changes the list: it moves the key to the front and caps the list at five.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.MutableLiveData

/** The latest search keywords, newest first, shown as tags under the search box. */
object EventCache {
    val searchHistory = MutableLiveData<List<String>>(emptyList())

    fun addHistory(key: String) {
        // Example: history [b, a] and key a give [a, b]; a sixth distinct key drops the oldest.
        val list = listOf(key) + (searchHistory.value ?: emptyList()).filter { it != key }
        searchHistory.update(list.take(5))
    }
}
