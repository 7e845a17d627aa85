/*
 * start parks the config in the companion map under the launch time and puts only that key in the
 * intent. onCreate looks the config up, registers both result launchers, and then either goes on
 * waiting after re-creation or begins with the guide dialog or the system prompt. Permission
 * results go through onPermissionResult; the settings screen's result goes straight to a final
 * check. Each path ends in finishWith.
 */
package com.galtenor.app.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.galtenor.app.permission.PrConfig.PrResult
import com.galtenor.kxqp.util.PermissionUtil

/**
 * Shows the request that PermissionHelper starts: the guide dialog (unless the config turns it
 * off), the system prompt, and for a permanently denied permission the dialog that leads to the
 * app's settings. The config's callback gets one PrResult, then the screen closes.
 */
class PrActivity : ComponentActivity() {
    companion object {
        /**
         * Configs carry a callback, so they stay in memory keyed by launch time and are removed
         * when the screen finishes.
         */
        private val configs: MutableMap<Long, PrConfig> = HashMap()

        @JvmStatic
        fun start(context: Context, config: PrConfig) {
            val time = System.currentTimeMillis()
            configs[time] = config
            val intent = Intent(context, PrActivity::class.java)
            intent.putExtra("time_stamp", time)
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var config: PrConfig
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    private var waiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After process death the map is empty, so a re-created screen finds no config and closes
        // at once without a callback.
        val config = configs[intent.getLongExtra("time_stamp", 0)]
        if (config == null) {
            finish()
            return
        }
        this.config = config
        // Launchers must be registered before the activity is started, which is why this happens
        // in onCreate on every creation.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Cleared before the result is handled, because the handlers may set it again.
            waiting = false
            onPermissionResult()
        }
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            waiting = false
            // Whatever the user did in settings, the result depends only on the permissions held
            // now.
            finishWith(if (PermissionUtil.hasAllPermissions(this, config.permissions)) PrResult.GRANT else PrResult.REFUSE)
        }
        // A request was still pending when the old instance was saved; its result is still
        // delivered to the newly registered launchers, so nothing is shown again.
        if (savedInstanceState?.getBoolean("waiting") == true) {
            waiting = true
            return
        }
        if (config.isNotShowGuide) {
            requestPermissions()
        } else {
            // Cancel on the guide dialog reports DIALOG_CANCELED; its sure button moves on to the
            // system prompt.
            PermissionDialogUtil.showPermissionDialog(this, config, DialogCallback(PrResult.DIALOG_CANCELED) { requestPermissions() })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records whether a system prompt or a settings trip is outstanding, for onCreate to read
        // back.
        outState.putBoolean("waiting", waiting)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish drops the config; a destroy for a configuration change keeps it for
        // the re-created instance.
        if (isFinishing) configs.remove(intent.getLongExtra("time_stamp", 0))
    }

    private fun requestPermissions() {
        // Set before launching, so a save during the prompt records that a result is due.
        waiting = true
        PermissionUtil.requestPermissions(this, permissionLauncher, config.permissions)
    }

    private fun onPermissionResult() {
        when {
            PermissionUtil.hasAllPermissions(this, config.permissions) -> finishWith(PrResult.GRANT)
            // Reached only when some permission is missing: if isPermanentlyDenied, offer
            // settings, otherwise report REFUSE.
            PermissionUtil.isPermanentlyDenied(this, *config.permissions) ->
                PermissionDialogUtil.showJumpPermissionDialog(this, config, DialogCallback(PrResult.REFUSE) {
                    // The trip to settings is outstanding too; its result arrives at
                    // settingsLauncher.
                    waiting = true
                    PermissionUtil.openAppSettings(this, settingsLauncher)
                })
            else -> finishWith(PrResult.REFUSE)
        }
    }

    private fun finishWith(result: PrResult) {
        // The callback runs before finish; the map entry goes later, in onDestroy.
        config.callback(result)
        finish()
    }

    /**
     * The dialogs call onNotNow from their sure button and onSetting from their cancel button;
     * onDismiss comes from a back press.
     */
    private inner class DialogCallback(
        private val cancelResult: PrResult,
        private val onSure: () -> Unit,
    ) : PermissionDialogUtil.PermissionCallback() {
        /**
         * Here cancelResult is DIALOG_CANCELED for the guide dialog and REFUSE for the settings
         * dialog.
         */
        override fun onNotNow() = onSure()

        override fun onSetting() = finishWith(cancelResult)

        override fun onDismiss() = finishWith(PrResult.DIALOG_BACK)
    }
}
