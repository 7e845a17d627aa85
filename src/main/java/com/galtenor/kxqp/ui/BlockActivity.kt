/*
 * Starts a host fragment activity whose lifecycle hooks run lambdas supplied by the caller. A
 * Launcher builds an intent that carries the current time and stores a LifecycleConfig in a shared
 * map under that time. When the activity is created, it removes the config whose key matches its
 * intent and keeps it for every later hook. Each override calls super first and then the matching
 * lambda.
 */
package com.galtenor.kxqp.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

open class BlockActivity : FragmentActivity() {
    /**
     * Both branches of onCreate assign this before any later hook reads it.
     */
    private lateinit var config: LifecycleConfig

    /**
     * One Launcher starts one target class, but every Launcher shares the single pendingConfigs
     * map in its companion.
     */
    open class Launcher(private val hostActivityClass: Class<out Activity>) {
        fun createIntent(context: Context, config: LifecycleConfig): Intent =
            Intent(context, hostActivityClass).apply {
                // The launch timestamp is the key under which the started activity finds its config
                val timestamp = System.currentTimeMillis()
                putExtra(KEY_TIME_STAMP, timestamp)
                pendingConfigs[timestamp] = config
            }

        /**
         * Removing the entry means it is handed out once, so a second call with the same intent
         * returns null; an intent without the extra reads as 0.
         */
        fun takeConfig(intent: Intent): LifecycleConfig? = pendingConfigs.remove(
            intent.getLongExtra(KEY_TIME_STAMP, 0)
        )

        /**
         * Any hook left out defaults to a no-op.
         */
        fun startWithCallbacks(
            context: Context,
            onCreate: (FragmentActivity) -> Unit = {},
            onStart: (FragmentActivity) -> Unit = {},
            onResume: (FragmentActivity) -> Unit = {},
            onPause: (FragmentActivity) -> Unit = {},
            onStop: (FragmentActivity) -> Unit = {},
            onDestroy: (FragmentActivity) -> Unit = {},
            onNewIntent: (FragmentActivity, Intent) -> Unit = { _, _ -> }
        ) {
            context.startActivity(
                createIntent(
                    context,
                    LifecycleConfig(
                        onCreate, onStart, onResume, onPause, onStop, onDestroy, onNewIntent
                    )
                )
            )
        }

        /**
         * The config built here runs only onCreate; every other hook is a no-op.
         */
        fun startWithOnCreate(context: Context, onCreate: (FragmentActivity) -> Unit) {
            context.startActivity(createIntent(context, LifecycleConfig(onCreate)))
        }

        companion object {
            private const val KEY_TIME_STAMP = "time_stamp"
            private val pendingConfigs = HashMap<Long, LifecycleConfig>()
        }
    }

    /**
     * The companion is a Launcher aimed at BlockActivity, so
     * BlockActivity.startWithOnCreate(context) { ... } launches this class, and onCreate's
     * takeConfig call resolves through this companion.
     */
    companion object : Launcher(BlockActivity::class.java)

    class LifecycleConfig(
        val onCreate: (FragmentActivity) -> Unit = {},
        val onStart: (FragmentActivity) -> Unit = {},
        val onResume: (FragmentActivity) -> Unit = {},
        val onPause: (FragmentActivity) -> Unit = {},
        val onStop: (FragmentActivity) -> Unit = {},
        val onDestroy: (FragmentActivity) -> Unit = {},
        val onNewIntent: (FragmentActivity, Intent) -> Unit = { _, _ -> }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a pending config there is nothing to run, so close right away
        val pending = takeConfig(intent)
        if (pending != null) {
            config = pending
            pending.onCreate(this)
        } else {
            // The empty config is needed because finish still leads to onDestroy, which reads
            // config and would fail on an unset lateinit.
            config = LifecycleConfig()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        config.onDestroy(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed to the hook, but config stays the one taken in onCreate.
        config.onNewIntent(this, intent)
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
