/*
 * Works like BlockActivity but on a ComponentActivity, and it has no onNewIntent hook. The
 * companion NLauncher keeps its own key constant and its own map of pending configs under the
 * launch time. createIntent stores a config, and onCreate removes it by the timestamp in its
 * intent and keeps it for the later hooks. Each override calls super and then the stored lambda.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity

class BlockActivityN : ComponentActivity() {
    /**
     * Every hook defaults to a no-op, so an empty NLifecycleConfig does nothing.
     */
    class NLifecycleConfig(
        val onCreate: (ComponentActivity) -> Unit = {},
        val onStart: (ComponentActivity) -> Unit = {},
        val onResume: (ComponentActivity) -> Unit = {},
        val onPause: (ComponentActivity) -> Unit = {},
        val onStop: (ComponentActivity) -> Unit = {},
        val onDestroy: (ComponentActivity) -> Unit = {},
    )

    companion object NLauncher {
        private const val KEY_TIME_STAMP = "time_stamp"
        // This map is separate from the one in BlockActivity.Launcher, so a config stored here is
        // found only through NLauncher.takeConfig.
        private val pendingConfigs = HashMap<Long, NLifecycleConfig>()

        fun createIntent(context: Context, config: NLifecycleConfig): Intent =
            Intent(context, BlockActivityN::class.java).apply {
                // The launch timestamp is the key under which the started activity finds its config
                val timestamp = System.currentTimeMillis()
                putExtra(KEY_TIME_STAMP, timestamp)
                pendingConfigs[timestamp] = config
            }

        // Remove hands each config out once, and a missing extra reads as 0.
        fun takeConfig(intent: Intent): NLifecycleConfig? = pendingConfigs.remove(
            intent.getLongExtra(KEY_TIME_STAMP, 0)
        )

        // All six hooks go into one config, so any hook left out stays a no-op.
        fun startWithCallbacks(
            context: Context,
            onCreate: (ComponentActivity) -> Unit = {},
            onStart: (ComponentActivity) -> Unit = {},
            onResume: (ComponentActivity) -> Unit = {},
            onPause: (ComponentActivity) -> Unit = {},
            onStop: (ComponentActivity) -> Unit = {},
            onDestroy: (ComponentActivity) -> Unit = {}
        ) {
            context.startActivity(
                createIntent(
                    context,
                    NLifecycleConfig(
                        onCreate, onStart, onResume, onPause, onStop, onDestroy
                    )
                )
            )
        }

    }

    /**
     * Assigned on both paths in onCreate, before the other hooks run.
     */
    private lateinit var config: NLifecycleConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a pending config there is nothing to run, so close right away
        val pending = NLauncher.takeConfig(intent)
        if (pending != null) {
            config = pending
            pending.onCreate(this)
        } else {
            // This branch still assigns a config because finish leads to onDestroy, which reads
            // it.
            config = NLifecycleConfig()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The hook runs after super, so the activity has already passed through its own onDestroy.
        config.onDestroy(this)
    }

    override fun onPause() {
        super.onPause()
        config.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        config.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        config.onStart(this)
    }


    override fun onStop() {
        super.onStop()
        config.onStop(this)
    }
}
