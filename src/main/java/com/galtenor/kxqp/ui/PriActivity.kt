/*
 * Shows the private-space apps in a grid, or an empty-state panel with its own add button when
 * there are none; both add buttons open AddPriGameActivity. onCreate sets up the header, a
 * receiver for two package-prefixed actions, and the grid with its adapter, then registers a back
 * callback and a memoryFlag listener. The receiver either passes save-path data to the adapter or
 * reloads the list. The shared AppSettings.memoryFlag links the pieces: while it is true, a back
 * press or a touch-down on the grid only clears it. onResume posts a delayed VM initialization
 * through mHandler, with mLoadScheduled keeping at most one request pending.
 */
package com.galtenor.kxqp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import analytics.AnalyticsHub
import base.BaseActivity2
import com.galtenor.kxqp.platforms.AddPriGameActivity
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.ApkPathHelper
import com.galtenor.kxqp.util.AssistantPermissionHelper
import com.galtenor.kxqp.util.BroadcastReceiverS
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.MainHandler
import com.galtenor.kxqp.util.StartAnimationDialog
import com.galtenor.kxqp.ui.InitialData
import hj.DensityUtil
import common.ReceiverHelper
import extensions.ViewVisibility
import app.init.BiReport
import resources.ColorRes
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import app.context.AppSettings

class PriActivity : BaseActivity2() {
    private lateinit var mContext: Context
    private lateinit var mPackageName: String
    private lateinit var mGvUseApp: MyGridView
    private lateinit var mAppAdapter: AppAdapter
    private var mScrollView: com.galtenor.kxqp.ui.MainScrollView? = null
    private lateinit var mViewNoApp: android.view.View
    private lateinit var mViewUsed: android.view.View
    private lateinit var mAdd: android.view.View
    /**
     * Set when onResume posts message 1 and cleared when the handler runs it, so repeated resumes
     * queue only one initialization.
     */
    private var mLoadScheduled = false

    /**
     * Starts disabled; the listener below turns it on exactly while memoryFlag is true, so a back
     * press then clears the flag instead of leaving the screen.
     */
    private val mBackCallback = BackCallback()
    /**
     * Added in onCreate and removed in onDestroy; mirrors every memoryFlag change into the back
     * callback's enabled state.
     */
    private val mPrivateStateListener: (Boolean) -> Unit = {
        mBackCallback.isEnabled = it
    }

    private class BackCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            AppSettings.memoryFlag.value = false
        }
    }

    /**
     * Message 1 initializes the VM if it is still uninitialized, printing and swallowing any
     * exception.
     */
    private val mHandler = MainHandler { msg ->
        if (msg.what == 1) {
            try {
                if (!DeviceInfoUtil.isVmInitialized()) {
                    DeviceInfoUtil.initVm(mContext)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Cleared even after a failed init, so the next onResume can schedule another attempt.
            mLoadScheduled = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutRes.ly_priv_activity)
        mPackageName = packageName

        mScrollView = findViewById(IdRes.priv_sv_container)
        mViewNoApp = findViewById<android.view.View>(IdRes.rl_priv_no_apps)
        mViewNoApp.visibility = android.view.View.GONE
        mViewNoApp = findViewById<android.view.View>(IdRes.rl_priv_no_apps)
        mAdd = findViewById<android.view.View>(IdRes.add_but)
        mAdd.setOnClickListener { onAddClick(it) }
        ViewVisibility.gone(mAdd)

        findViewById<ImageView>(IdRes.priv_iv_no_apps).apply {
            setImageResource(DrawableRes.illustration_blank)
            setImageResource(DrawableRes.icn_sz)
        }
        findViewById<Button>(IdRes.priv_bt_no_apps_add).setOnClickListener { onNoAppAddClick(it) }

        // 应用列表
        mViewUsed = findViewById(IdRes.priv_ly_useapp)

        setupHeaderAndReceiver()
        initGridView()

        BiReport.trackEvent("da_login_private_zone")
        // Registered through the dispatcher, it handles back presses ahead of the default
        // behaviour, but only while enabled.
        onBackPressedDispatcher.addCallback(mBackCallback)
        AppSettings.memoryFlag.addListener(mPrivateStateListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGridView() {
        mGvUseApp = findViewById(IdRes.priv_gv_useapp)
        mGvUseApp.setSplitLineColor(DensityUtil.getColor(ColorRes.add_title_bg, mContext))
        mGvUseApp.requestFocus()
        // A touch-down while the flag is set only clears the flag and consumes the event
        mGvUseApp.setOnTouchListener { _, event ->
            val isInGrid = event.getAction() == MotionEvent.ACTION_DOWN && AppSettings.memoryFlag.value
            if (isInGrid) {
                AppSettings.memoryFlag.value = false
            }
            // Returning true consumes the touch-down, so the grid does not also act on it.
            isInGrid
        }

        // Configured for private mode with the add and recommend options turned off.
        mAppAdapter = AppAdapter(mContext).apply {
            isPrivate = true
            setShowAdd(false)
            setShowRecommend(false)
        }
        mGvUseApp.adapter = mAppAdapter
        val divider = findViewById<android.view.View>(IdRes.priv_useapp_bottom_divider)
        if (divider != null) {
            if (mAppAdapter.getAppList().size > 0) {
                divider.setVisibility(android.view.View.VISIBLE)
            } else {
                divider.setVisibility(android.view.View.GONE)
            }
        }
        // Loads the real list at once; the divider check above only saw the adapter's starting
        // list.
        refreshUseAppList()
    }

    /**
     * Reloads the apps of clone space 1 and switches between the list and the empty state.
     */
    private fun refreshUseAppList() {
        // Runs on the main thread, called from initGridView and from the receiver.
        val apps = InitialData.getInstance(mContext).getAppListWithLocal(-1, 1)
        mAppAdapter.setAppList(apps)
        mAppAdapter.notifyData()
        val divider = findViewById<android.view.View>(IdRes.priv_useapp_bottom_divider)
        if (divider != null) {
            if (mAppAdapter.getAppList().size > 0) {
                divider.setVisibility(android.view.View.GONE)
            } else {
                divider.setVisibility(android.view.View.GONE)
            }
        }
        // With at least one app, the list and the top add button show. With none, the empty panel
        // shows and memoryFlag is reset, which disables both the back callback and the grid's
        // touch trap.
        if (mAppAdapter.getAppList().size >= 1) {
            mViewNoApp.setVisibility(android.view.View.GONE)
            mViewUsed.setVisibility(android.view.View.VISIBLE)
            ViewVisibility.visible(mAdd)
        } else {
            mViewNoApp.setVisibility(android.view.View.VISIBLE)
            mViewUsed.setVisibility(android.view.View.GONE)
            ViewVisibility.gone(mAdd)
            AppSettings.memoryFlag.value = false
        }
    }

    private fun setupHeaderAndReceiver() {
        val filter = IntentFilter().apply {
            // The receiver compares incoming actions against these same package-prefixed strings.
            addAction("$mPackageName.action.update.app_save_path")
            addAction("$mPackageName.action.update.app")
        }
        ReceiverHelper.register(this, mReceiver, filter)
        findViewById<TextView>(IdRes.tv_title).setText(StringResources.priv_sz)
        findViewById<android.view.View>(IdRes.iv_back).setOnClickListener { onBackClick(it) }
    }

    /**
     * Ignores null intents and actions. A save-path update is handed to ApkPathHelper with the
     * adapter; an app update reloads the whole list.
     */
    private val mReceiver = BroadcastReceiverS { context, intent ->
        if (intent == null) return@BroadcastReceiverS
        val action = intent.action ?: return@BroadcastReceiverS
        if ("$mPackageName.action.update.app_save_path" == action) {
            ApkPathHelper.handleSavePathBroadcast(intent, mAppAdapter)
        } else if ("$mPackageName.action.update.app" == action) {
            refreshUseAppList()
        }
    }

    private fun onAddClick(v: android.view.View) {
        val intent = Intent(this, AddPriGameActivity::class.java)
        startActivity(intent)
    }

    private fun onNoAppAddClick(v: android.view.View) {
        val intent = Intent(this, AddPriGameActivity::class.java)
        startActivity(intent)
        // Unlike onAddClick, which opens the same screen, this path also submits analytics event
        // 97000.
        AnalyticsHub.builder().withDefaults().description("点击私密空间主界面'添加到私密空间'").eventId(97000).eventType(2).build().submit(mContext)
    }

    private fun onBackClick(v: android.view.View) {
        finish()
    }

    /**
     * Undoes each registration from onCreate, so the receiver, back callback and memoryFlag
     * listener stop referring to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAppAdapter.destroy()
        unregisterReceiver(mReceiver)
        mBackCallback.remove()
        AppSettings.memoryFlag.removeListener(mPrivateStateListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // A null result counts as no missing default permission, and only then is the assistant
        // pre-started.
        val permMissing = AssistantPermissionHelper.checkAssistantPermission(
            mContext, AssistantPermissionHelper.getDefaultPermissions(mContext), null
        )
        if (permMissing == null) {
            AssistantPermissionHelper.preStartAssistant(mContext)
        }
        if (!DeviceInfoUtil.isVmInitialized() && !mLoadScheduled) {
            mLoadScheduled = true
            // Drops any pending message 1 and posts a new one 10 ms later, so initialization runs
            // after this resume returns.
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(1, 10)
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the singleton start-animation dialog whenever this screen stops.
        StartAnimationDialog.getInstance().dismiss()
    }

    companion object
}
