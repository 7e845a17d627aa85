/*
 * Starts a background metadata pull for the current key. It returns early if the host activity is
 * finishing or no key is set. It shows a toast when the key has no stored credentials. Otherwise
 * it shows a progress dialog and runs PullMetadataTask on a new thread, and that task dismisses
 * the dialog.
 */
package com.bytedance.applog.devtools.ui

import android.app.Activity
import android.app.ProgressDialog
import android.view.View
import android.widget.Toast

import com.bytedance.applog.devtools.AppManager
import com.bytedance.applog.devtools.CredentialManager

import kotlin.concurrent.thread

class PullClickListener(private val fragment: EventFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.context is Activity && (fragment.context as Activity).isFinishing) {
            return
        }
        AppManager.currentKey.value?.let { key ->
            if (!CredentialManager.credentials.containsKey(key)) {
                Toast.makeText(fragment.context, "获取元数据前请先设置AK&SK", Toast.LENGTH_LONG).show()
            } else {
                val dialog = ProgressDialog(fragment.context).apply {
                    setMessage("正在获取元数据...")
                    show()
                }
                thread(block = PullMetadataTask(key, dialog, this))
            }
        }
    }
}
