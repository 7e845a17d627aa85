/*
 * Runs on a worker thread and fetches SDK metadata for one key. A non-empty result is stored in
 * EventLocalStore and posted to that key's metadata LiveData. Success or failure is then reported
 * on the remembered activity's UI thread.
 */
package com.bytedance.applog.devtools.ui

import android.app.ProgressDialog

import com.bytedance.applog.devtools.AppManager
import com.bytedance.applog.devtools.CredentialManager
import com.bytedance.applog.devtools.EventLocalStore
import com.bytedance.applog.devtools.PullFailureRunnable
import com.bytedance.applog.devtools.PullSuccessRunnable
import com.bytedance.applog.devtools.ui.component.ScreenMetrics

import org.json.JSONArray

internal class PullMetadataTask(private val key: String, private val dialog: ProgressDialog, private val listener: PullClickListener) : () -> Unit {
    override fun invoke() {
        EventLocalStore.let {
            val k = key
            val loadSdkMetadataResult = CredentialManager.instance.loadSdkMetadata(k, true)
            // An empty response is never saved; it is replaced by a fresh empty array, which sends
            // control to the failure branch.
            val result = if (loadSdkMetadataResult.length() > 0) {
                it.saveMetadata(k, loadSdkMetadataResult)
                loadSdkMetadataResult
            } else {
                JSONArray()
            }
            if (result.length() > 0) {
                // postValue is used because this runs off the main thread, where setValue would
                // throw.
                AppManager.of(key).metadata.postValue(result)
                // If the activity reference is missing or cleared, no message is shown, but the
                // dialog is still dismissed below.
                ScreenMetrics.activityRef?.let {
                    it.get()?.let {
                        it.runOnUiThread(PullSuccessRunnable(this))
                    }
                }
            } else {
                ScreenMetrics.activityRef?.let {
                    it.get()?.let {
                        it.runOnUiThread(PullFailureRunnable(this))
                    }
                }
            }
        }
        dialog.dismiss()
    }

}
