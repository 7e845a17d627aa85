/*
 * Lets a caller that has only a Context start an activity for a result. createIntent stores a
 * ResultConfig in the static configs map under the current millisecond time, and the intent
 * carries only that key. onCreate pops the config and registers a launcher that forwards the
 * result and finishes this activity. It launches the target only on first creation. On a
 * configuration change, onDestroy puts the config back under the same key so the recreated
 * instance can pop it again.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class ForResultActivity : ComponentActivity() {
    companion object {
        /**
         * Process-wide store of pending configs. popConfig removes an entry in onCreate, and
         * onDestroy puts it back only when the activity is being recreated.
         */
        private val configs: MutableMap<Long, ResultConfig> = HashMap()

        fun popConfig(intent: Intent): ResultConfig? {
            // An intent without the extra looks up key 0.
            val key = intent.getLongExtra("time_stamp", 0)
            return configs.remove(key)
        }

        fun createIntent(context: Context, config: ResultConfig) : Intent {
            val intent = Intent(context, ForResultActivity::class.java)
            val time = System.currentTimeMillis()
            intent.putExtra("time_stamp", time)
            configs[time] = config
            return intent
        }

        fun start(context: Context, config: ResultConfig) {
            context.startActivity(createIntent(context, config))
        }
    }

    private lateinit var context: Context
    private lateinit var mActivityResultLauncher : ActivityResultLauncher<Intent>
    private var resultConfig: ResultConfig? = null

    private fun registerLauncher(config: ResultConfig) {
        val activity = this
        // This is registered in every onCreate, including after recreation. A result from a launch
        // started by an earlier instance is therefore delivered to this instance's callback.
        mActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result ->
            config.callback.onResult(result)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        val config = popConfig(intent)
        if (config == null) {
            finish()
            return
        }
        resultConfig = config
        registerLauncher(config)
        // After recreation the target is already running, so launching again would start a second
        // copy. Its result arrives through the launcher registered above.
        if (savedInstanceState == null) {
            mActivityResultLauncher.launch(config.intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this put-back, the recreated instance's popConfig would find nothing, finish at
        // once, and the callback would never get its result.
        if (isChangingConfigurations) {
            resultConfig?.let { configs[intent.getLongExtra("time_stamp", 0)] = it }
        }
        // onCreate returns before registering the launcher when no config was found, so the
        // launcher may never have been set.
        if (this::mActivityResultLauncher.isInitialized) {
            mActivityResultLauncher.unregister()
        }
    }

    /**
     * intent is the target to launch. The callback receives its ActivityResult, and this activity
     * finishes right after.
     */
    class ResultConfig(val intent: Intent, val callback: ResultCallback)

    interface ResultCallback {
        fun onResult(result: ActivityResult)
    }
}
