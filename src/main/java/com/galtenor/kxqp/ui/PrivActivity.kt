/*
 * Shows the apps listed under uid 1 in a grid, with an empty-state panel and add buttons when
 * there are none. onCreate binds the views, registers a receiver for list and save-path
 * broadcasts, and builds the grid adapter; refreshAppList then picks the empty or filled layout
 * from the adapter's count. The share-center activity is enabled or disabled through a main-looper
 * handler after SharedDirHelper reports whether a shared directory is open. Delete mode is pushed
 * to the grid, the scroll view and a back-press callback, so back while deleting sends a broadcast
 * instead of closing. onResume queues a one-time VM init on the same handler, guarded by
 * vmInitPending.
 */
package com.galtenor.kxqp.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.galtenor.kxqp.ShareCenterActivity
import com.galtenor.kxqp.platforms.AddGameActivity as AddPrivGameActivity
import com.galtenor.kxqp.platforms.AppShortcutGridAdapter
import com.galtenor.kxqp.ui.base.BaseFragmentActivity
import com.galtenor.kxqp.util.ConfigFileHelper
import com.galtenor.kxqp.util.LifecycleTaskManager
import com.galtenor.kxqp.util.SavePathHelper
import com.galtenor.kxqp.util.VmHelper

import constant.UpdateType

import listener.DeleteStateListener

import x3.Logger

import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.StringRes

import share.SharedDirHelper

import statistics.StatisticsEvent

import com.galtenor.kxqp.util.ColorUtil
import extensions.ViewVisibility

/**
 * The adapter reports changes through onDataChanged, and delete-mode changes arrive through
 * setDeleteState.
 */
class PrivActivity : BaseFragmentActivity(),
    com.galtenor.kxqp.platforms.DataChangeListener, DeleteStateListener {
    /**
     * The lateinit views and strings are assigned in onCreate or initGridView, so any access
     * before those run throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var gvUseApp: MyGridView
    private lateinit var appAdapter: AppShortcutGridAdapter
    private lateinit var mPackageName: String
    private lateinit var mScrollView: MainScrollView
    private lateinit var mViewNoApp: View
    private lateinit var mViewUsed: View
    private lateinit var mAdd: View
    /**
     * Set true when MSG_VM_INIT is queued and false after it runs, so repeated onResume calls
     * before it runs queue nothing more.
     */
    private var vmInitPending: Boolean = false

    /**
     * Mirrors the last value given to setDeleteState; refreshAppList reads it to turn off the
     * adapter's delete flag when the list empties.
     */
    private var deleteState: Boolean = false

    /**
     * Starts disabled, so back normally finishes the activity; setDeleteState enables it only
     * while delete mode is on, and back then broadcasts the dele action instead.
     */
    private val mBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            Logger.debug("PrivActivity", "mBackPressedCallback handleOnBackPressed: ")
            val i = Intent(packageName + ".action.dele")
            mContext.sendBroadcast(i)
        }
    }

    /**
     * Runs on the main looper, so component toggling and VM init happen on the UI thread whichever
     * thread the shared-dir callback uses.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val manager = mContext.packageManager
                    // Only arg1 == 1 enables the component and any other value disables it;
                    // DONT_KILL_APP keeps the process running while its state changes.
                    if (msg.arg1 == 1) {
                        manager.setComponentEnabledSetting(
                            ComponentName(mContext, ShareCenterActivity::class.java),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    } else {
                        manager.setComponentEnabledSetting(
                            ComponentName(mContext, ShareCenterActivity::class.java),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }

                // A failure is printed and swallowed, and vmInitPending is cleared either way, so
                // a later onResume can try again if pt is still not loaded.
                MSG_VM_INIT -> {
                    // 主动刷新pt
                    try {
                        if (!VmHelper.isPtLoaded()) {
                            VmHelper.vmInit(mContext)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    vmInitPending = false
                }
            }
        }
    }

    private val mUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // These action strings match the filter built in initTitleAndReceiver; a null action
            // equals neither, so it is ignored.
            if ((mPackageName + ".action.dlist").equals(action)) {
                //更新应用桌面
                val type = intent.getIntExtra("type", 0)
                // Other type values do nothing; for the app list the share component is rechecked,
                // then the adapter is reattached and refilled.
                if (type == UpdateType.APP_LIST) {
                    val mAppList = InitialData.getInstance(mContext).getAppListByUid(1)
                    if (mAppList.size > 0) {
                        SharedDirHelper.checkSharedDir(
                            mContext,
                            mAppList
                        ) { isOpenSharedDir -> setShareComponentEnabled(isOpenSharedDir) }
                    } else {
                        setShareComponentEnabled(false)
                    }
                    gvUseApp.setAdapter(appAdapter)
                    refreshAppList()
                }
            } else if ((mPackageName + ".action.update.app_save_path").equals(action)) {
                SavePathHelper.updateSavePath(intent, appAdapter)
            }
        }
    }

    private fun initTitleAndReceiver() {
        val filter = IntentFilter()
        filter.addAction(mPackageName + ".action.dlist")
        filter.addAction(mPackageName + ".action.update.app_save_path")
        registerReceiver(mUpdateReceiver, filter)
        val title: TextView = findViewById(IdRes.tv_title)
        title.setText(StringRes.priv_sz)

        val mBack: View = findViewById(IdRes.iv_back)
        mBack.setOnClickListener { finish() }
    }

    /**
     * Dropping any queued what=1 message first means only the latest value is applied: calls with
     * true and then false within 10 ms leave just the false.
     */
    private fun setShareComponentEnabled(enabled: Boolean) {
        mHandler.removeMessages(1)
        val message = mHandler.obtainMessage(1)
        message.arg1 = if (enabled) 1 else 0
        mHandler.sendMessageDelayed(message, 10.toLong())
    }

    /**
     * Reloads the uid 1 list into the adapter and then switches layouts from the adapter's count,
     * not from the fetched list.
     */
    private fun refreshAppList() {
        appAdapter.addList(InitialData.getInstance(mContext).getAppListByUid(1))
        val bottomLineView = findViewById<View>(IdRes.priv_useapp_bottom_divider)
        if (bottomLineView != null) {
            if (appAdapter.count > 0) {
                bottomLineView.visibility = View.GONE
            } else {
                bottomLineView.visibility = View.GONE
            }
        }
        // One or more apps show the grid and add button; zero apps show the empty panel, hide the
        // add button and leave delete mode.
        if (appAdapter.count >= 1) {
            mViewNoApp.visibility = View.GONE
            mViewUsed.visibility = View.VISIBLE
            ViewVisibility.show(mAdd)
        } else {
            mViewNoApp.visibility = View.VISIBLE
            mViewUsed.visibility = View.GONE
            ViewVisibility.hide(mAdd)
            // The adapter flag is reset only if delete mode was on, but setDeleteState(false)
            // always runs, which also disables the back callback.
            if (deleteState) {
                appAdapter.setIsDelete(false)
            }
            setDeleteState(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGridView() {
        gvUseApp = findViewById(IdRes.priv_gv_useapp) as MyGridView
        gvUseApp.setSplitLineColor(ColorUtil.getColor(ColorRes.add_title_bg, mContext))
        gvUseApp.requestFocus()
        // In global delete mode the first ACTION_DOWN broadcasts dele.app.icon and consumes the
        // event so the grid does not act on the tap; every other event passes through.
        gvUseApp.setOnTouchListener { _, event ->
            if (MainActivity.isDeleteMode && event.action == MotionEvent.ACTION_DOWN) {
                val i = Intent("dele.app.icon")
                mContext.sendBroadcast(i)
                return@setOnTouchListener true
            }
            false
        }

        // The private, plus-tile and recommend flags are set before any data is loaded into the
        // adapter.
        appAdapter = AppShortcutGridAdapter(mContext)
        appAdapter.isPrivate = true
        appAdapter.needAddPlus = false
        appAdapter.needRecommend = false
        val mAppList = InitialData.getInstance(mContext).getAppListByUid(1)
        if (mAppList.size > 0) {
            SharedDirHelper.checkSharedDir(
                mContext,
                mAppList
            ) { isOpenSharedDir -> setShareComponentEnabled(isOpenSharedDir) }
        } else {
            setShareComponentEnabled(false)
        }
        // The listener is set before the adapter is attached, so changes made during the first
        // refresh already reach onDataChanged.
        appAdapter.setDataChangeListener(this)
        gvUseApp.setAdapter(appAdapter)
        val bottomLineView = findViewById<View>(IdRes.priv_useapp_bottom_divider)
        if (bottomLineView != null) {
            if (appAdapter.count > 0) {
                bottomLineView.visibility = View.VISIBLE
            } else {
                bottomLineView.visibility = View.GONE
            }
        }
        refreshAppList()
    }

    /**
     * Needs gvUseApp and mScrollView assigned; it is first reached from refreshAppList inside
     * initGridView, after both are set.
     */
    override fun setDeleteState(deleteState: Boolean) {
        this.deleteState = deleteState
        gvUseApp.setDeleState(deleteState)
        mScrollView.setDeleteState(deleteState)
        mBackPressedCallback.isEnabled = this.deleteState
    }

    /**
     * mPackageName must be set before initTitleAndReceiver builds its actions, and mViewNoApp,
     * mViewUsed and mAdd before initGridView, whose refresh touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutRes.ly_priv_activity)
        mPackageName = packageName
        mScrollView = findViewById<View>(IdRes.priv_sv_container) as MainScrollView
        mViewNoApp = findViewById(IdRes.rl_priv_no_apps)
        mViewNoApp.visibility = View.GONE
        mViewNoApp = findViewById(IdRes.rl_priv_no_apps)
        mAdd = findViewById(IdRes.add_but)
        mAdd.setOnClickListener {
            val i = Intent(
                this@PrivActivity,
                AddPrivGameActivity::class.java
            )
            startActivity(i)
        }
        ViewVisibility.hide(mAdd)
        val mIvNoApp = findViewById(IdRes.priv_iv_no_apps) as ImageView
        mIvNoApp.setImageResource(DrawableRes.illustration_blank)
        mIvNoApp.setImageResource(DrawableRes.icn_sz)
        findViewById<Button>(IdRes.priv_bt_no_apps_add).setOnClickListener {
            val i = Intent(
                this@PrivActivity,
                AddPrivGameActivity::class.java
            )
            startActivity(i)
            // Only this empty-state add button sends a statistics event; the top add button sends
            // none.
            val track = StatisticsEvent.newBuilder().withDefaults().setDescription("点击私密空间主界面'添加到私密空间'")
                .setEventId(97000)
                .setType(2)
                .build()
            track.send(mContext)
        }
        mViewUsed = findViewById(IdRes.priv_ly_useapp)
        initTitleAndReceiver()
        initGridView()
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, mBackPressedCallback)
    }

    /**
     * setPackage limits this init-finish broadcast to receivers in this app.
     */
    override fun onDataChanged() {
        val intent = Intent("com.galtenor.kxqp.action.init.finish")
        intent.putExtra("action", "deleteUseAPP")
        intent.setPackage(mContext.packageName)
        mContext.sendBroadcast(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(appAdapter.receiver)
        // Detaching the adapter from the grid releases its views before the activity goes away.
        gvUseApp.setAdapter(null)
        unregisterReceiver(mUpdateReceiver)
        mBackPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // A missing config, read back as null, triggers a download each time the screen resumes
        // until one is stored.
        if (ConfigFileHelper.readConfig(mContext, ConfigFileHelper.getConfigFileName(mContext), null) == null) {
            ConfigFileHelper.downloadConfig(mContext)
        }
        // 主动刷新pt
        if (!VmHelper.isPtLoaded() && !vmInitPending) {
            vmInitPending = true
            mHandler.removeMessages(MSG_VM_INIT)
            mHandler.sendEmptyMessageDelayed(MSG_VM_INIT, 10.toLong())
        }
    }

    override fun onStop() {
        super.onStop()
        // Tells the shared task manager that this activity has stopped.
        LifecycleTaskManager.getInstance().onActivityStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * Kept apart from the what value 1 used for toggling the share component, so each
         * removeMessages call clears only its own kind.
         */
        const val MSG_VM_INIT: Int = 2
    }
}
