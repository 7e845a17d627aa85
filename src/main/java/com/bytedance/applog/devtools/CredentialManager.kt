/*
 * Returns the app's saved metadata, or a new empty array when nothing was saved for that id; the
 * shared instance and the credentials map live in the companion.
 */
package com.bytedance.applog.devtools

import org.json.JSONArray

/**
 * AK&SK per app id, needed to pull event metadata from the data platform. Nothing in the app sets
 * them, and this build reaches no platform: metadata comes from what was saved before.
 */
class CredentialManager {
    fun loadSdkMetadata(appId: String, force: Boolean): JSONArray = EventLocalStore.loadMetadata(appId) ?: JSONArray()

    companion object {
        val credentials = HashMap<String, String>()
        val instance = CredentialManager()
    }
}
