/*
 * Receives the id of the version the user picked.
 */
package com.bytedance.applog.devtools.ui.sub

interface VersionSelectListener {
    fun onVersionSelected(versionId: String)
}
