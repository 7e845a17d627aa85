/*
 * Stores each app's metadata as JSON text under "metadata_" plus the app id in EventTracker's
 * preferences; loading gives null when nothing was stored, and stored text that isn't a JSON array
 * makes the JSONArray constructor throw.
 */
package com.bytedance.applog.devtools

import org.json.JSONArray

/** The pulled event metadata of each app id, kept with the devtools' settings. */
object EventLocalStore {
    fun saveMetadata(appId: String, metadata: JSONArray) {
        EventTracker.putString("metadata_$appId", metadata.toString())
    }

    fun loadMetadata(appId: String): JSONArray? =
        EventTracker.getString("metadata_$appId", "").takeIf { it.isNotEmpty() }?.let { JSONArray(it) }
}
