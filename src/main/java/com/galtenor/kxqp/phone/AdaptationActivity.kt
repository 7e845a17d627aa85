/*
 * Passes an AdaptationConfig to a new activity through a static map keyed by a timestamp extra.
 * The activity then shows the permission dialog for that config, or finishes at once when no
 * config is found.
 */
package com.galtenor.kxqp.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import adaptation.AdaptationConfig

/**
 * 授权弹窗
 */
class AdaptationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config: AdaptationConfig? = intent.removePendingConfig()
        if (config == null) {
            finish()
        } else {
            SwitchPermissionHelper.show(this, config)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning here, for instance from a settings screen the dialog opened, lets the dialog
        // recheck its permission statuses.
        SwitchPermissionHelper.invokeFinishListener()
    }

    companion object Launcher {
        // Configs handed to the activity, keyed by the timestamp put into the intent
        private val pendingConfigs: MutableMap<Long, AdaptationConfig> = HashMap()

        private fun Intent.removePendingConfig(): AdaptationConfig? {
            // Removing the entry hands each config over at most once, and a missing extra looks up
            // key 0.
            return pendingConfigs.remove(getLongExtra("time_stamp", 0L))
        }

        fun createIntent(context: Context?, config: AdaptationConfig): Intent {
            val intent = Intent(context, AdaptationActivity::class.java)
            val id = System.currentTimeMillis()
            intent.putExtra("time_stamp", id)
            pendingConfigs[id] = config
            return intent
        }
    }
}
