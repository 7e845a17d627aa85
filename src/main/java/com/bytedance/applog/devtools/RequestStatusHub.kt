/*
 * Keeps every SDK request newest first and publishes a fresh copy after each change; both methods
 * are synchronized on the hub, so begin and end from different threads don't interleave.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.MutableLiveData

class RequestStatusHub {
    val requests = MutableLiveData<List<RequestRecord>>()
    private val records = ArrayList<RequestRecord>()

    @Synchronized
    fun begin(appId: String, url: String) {
        records.add(0, RequestRecord(appId, url))
        requests.update(ArrayList(records))
    }

    /** Completes the newest waiting record of this url. */
    @Synchronized
    fun end(url: String, statusCode: Int, errorMessage: String?) {
        // Example: begin for url A twice gives [A2, A1]; the first end completes A2, the next A1,
        // and a third is ignored.
        val record = records.firstOrNull { it.url == url && it.responseTime <= 0 } ?: return
        record.statusCode = statusCode
        record.errorMessage = errorMessage
        record.responseTime = System.currentTimeMillis()
        requests.update(ArrayList(records))
    }

    companion object {
        private val hub = RequestStatusHub()

        @JvmStatic
        fun getInstance() = hub
    }
}
