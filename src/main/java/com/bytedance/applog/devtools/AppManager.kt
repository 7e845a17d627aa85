/*
 * Keeps one AppState per app id in a process-wide map, each holding the SDK details the stage
 * listeners push in as LiveData for the panel to observe, beside the shared console status line
 * and the current app id. getApp creates a state on first use of an id and seeds its metadata from
 * what EventLocalStore saved for it.
 */
package com.bytedance.applog.devtools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONArray
import org.json.JSONObject

/** The SDK state of each app id the stage listeners have seen, and which app id is current. */
class AppManager {

    /** saved: the metadata pulled before, set at construction since the SDK may call in from any thread. */
    class AppState(saved: JSONArray?) {
        val sdkInfo = MutableLiveData<JSONObject>()
        val serverConfig = MutableLiveData<JSONObject>()
        val startState = MutableLiveData<String>()
        val channel = MutableLiveData<String>()
        /**
         * Starts with the saved metadata when there is some; otherwise the LiveData holds no value
         * and observers hear nothing until one is set.
         */
        val metadata = saved?.let { MutableLiveData(it) } ?: MutableLiveData<JSONArray>()
        var localConfig = JSONObject()
    }

    companion object {
        @JvmField
        val currentAppId = MutableLiveData<String>()
        private val status = MutableLiveData<String>()
        private val apps = HashMap<String, AppState>()

        val currentKey: LiveData<String> get() = currentAppId

        fun currentAppId(): LiveData<String> = currentAppId

        fun statusData(): LiveData<String> = status

        fun setStatus(message: String) = status.update(message)

        /**
         * Synchronized on the companion, so two threads asking for a new id get the same AppState
         * and the HashMap is not written by two of them at once.
         */
        @Synchronized
        fun getApp(appId: String): AppState = apps.getOrPut(appId) { AppState(EventLocalStore.loadMetadata(appId)) }

        fun of(key: String) = getApp(key)
    }
}
