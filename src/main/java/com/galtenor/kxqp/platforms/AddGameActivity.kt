/*
 * Shows the device's apps that can be added, as a list with a letter index for fast scrolling.
 * onCreate binds the views, builds the adapter, loads the list from the AddDataBuildUtil cache and
 * registers a receiver that reloads the list on a package-scoped update action. A tap on a
 * launchable app reports events and passes through AppInstallChecker, then ObbUtil.checkObb. One
 * of checkObb's callbacks hands the app to cloneApp, which broadcasts it on a background thread
 * and closes the screen; the other sends an update broadcast and finishes. The advAnimating flag,
 * once set, turns every later tap into a toast.
 */
package com.galtenor.kxqp.platforms

import analytics.AnalyticsHub
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppConfigSync
import app.applist.AppListManager
import appinfo.AppListAdapter
import base.BaseActivity
import com.galtenor.kxqp.bean.toPlatformItem
import com.galtenor.kxqp.ui.view.IndexView
import com.galtenor.kxqp.util.ApkFileUtils
import com.galtenor.kxqp.util.AppInfoUrlBuilder
import com.galtenor.kxqp.util.AppInstallChecker
import com.galtenor.kxqp.util.AddDataBuildUtil
import com.galtenor.kxqp.util.BlockBroadcastReceiver
import com.galtenor.kxqp.util.BroadcastHelper
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.InstallStatistics
import com.galtenor.kxqp.util.LocalAppFilter
import com.galtenor.kxqp.util.ObbUtil
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.PathStatistics
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.RuntimeFlags
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.ToastUtil
import com.galtenor.kxqp.util.ActivityGuard2
import app.context.AppSettings
import app.init.BiReport
import app.model.AppInfo
import app.packages.ApplicationBridge
import common.ReceiverHelper
import resources.ColorRes
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources

open class AddGameActivity : BaseActivity() {
    /**
     * Set to true in both ObbUtil callbacks and never cleared in this class, so after one accepted
     * tap every later tap on a launchable app only shows a toast.
     */
    private var advAnimating: Boolean = false

    private lateinit var mAdapter: AppListAdapter
    private lateinit var mRv: RecyclerView
    private lateinit var mViewNoApk: View
    private lateinit var mListLayout: View

    /**
     * Assigned only when the cache is not yet loaded, so it can still be null when the load
     * callback dismisses it.
     */
    private var loadingDialog: Dialog? = null
    private lateinit var mIndexView: IndexView
    private lateinit var mContext: Context

    /**
     * Reacts only to the action built from this app's package name, the same string
     * registerUpdateReceiver puts in its filter; a null intent or any other action does nothing.
     */
    private val broadcastReceiver = BlockBroadcastReceiver { context, intent ->
        val iAction = intent?.action
        if ("${packageName}.add_game_update_view" == iAction) {
            reloadAppList()
        }
    }

    /**
     * Repeats the result handling of loadAppList without a progress dialog; it relies on mAdapter
     * and mRv already being set, which onCreate does before the receiver is registered.
     */
    private fun reloadAppList() {
        AddDataBuildUtil.preCache(mContext, AddDataBuildUtil.ListCallback { allAppInfoList ->
            ThreadUtil.runOnMainThread {
                mAdapter.setAppList(filterUninstalled(allAppInfoList))
                // The first result attaches the adapter and later results only notify it, so the
                // same adapter instance is kept for the RecyclerView.
                if (mRv.adapter == null) {
                    mRv.adapter = mAdapter
                } else {
                    mAdapter.notifyDataSetChanged()
                }
                updateEmptyState()
            }
        })
    }

    /**
     * Runs after every list update: an empty adapter shows the no-app view and hides both the list
     * and the letter index, any item reverses this.
     */
    private fun updateEmptyState() {
        if (mAdapter.itemCount == 0) {
            mViewNoApk.visibility = View.VISIBLE
            mListLayout.visibility = View.GONE
            mIndexView.visibility = View.GONE
        } else {
            mViewNoApk.visibility = View.GONE
            mListLayout.visibility = View.VISIBLE
            mIndexView.visibility = View.VISIBLE
        }
    }

    /**
     * Called after loadAppList in onCreate, so mAdapter already exists when a broadcast can first
     * reach reloadAppList.
     */
    private fun registerUpdateReceiver() {
        val filter = IntentFilter().apply {
            addAction("${mContext.packageName}.add_game_update_view")
        }
        ReceiverHelper.register(this, broadcastReceiver, filter)
    }

    private fun loadAppList() {
        mAdapter = AppListAdapter(mContext) { appInfo ->
            AnalyticsHelper.logEvent(mContext, "click_add_clone_app", mapOf("package_name" to appInfo.packageName))
            // Apps without a launch intent only get a toast; no event is reported and no install
            // check runs for them.
            if (PackageInfoUtils.hasLaunchIntent(mContext, appInfo.packageName)) {
                if (advAnimating) {
                    ToastUtil.showResToast(mContext, StringResources.toast_adv_animation)
                    return@AppListAdapter
                }
                BiReport.trackEventWithParams("da_click_add_cloned_app") {
                    mapOf(
                        "package_name" to appInfo.packageName,
                        "clone_name" to appInfo.appName,
                        "is_popular" to if (mAdapter.isPopular(appInfo)) "yes" else "no",
                        "cloned_vercode" to PackageInfoUtils.getVersionCode(mContext, appInfo.packageName),
                        "cloned_vername" to PackageInfoUtils.getVersionName(mContext, appInfo.packageName),
                        "cloned_binary" to if (ApkFileUtils.isArm64(mContext, appInfo.packageName)) "64" else "32",
                    )
                }
                // The steps below run only if checkAndRun calls this block.
                AppInstallChecker.getInstance().checkAndRun(mContext, appInfo.toPlatformItem(mContext)) {
                    // Popular apps pass 6 to PathStatistics, all others 3.
                    if (mAdapter.isPopular(appInfo)) {
                        PathStatistics.setDefaultCount(6)
                    } else {
                        PathStatistics.setDefaultCount(3)
                    }
                    // Both callbacks set advAnimating before acting, which blocks any further taps
                    // on this screen.
                    ObbUtil.checkObb(mContext, appInfo.packageName, {
                            advAnimating = true
                            cloneApp(appInfo)
                        }, {
                            advAnimating = true
                            BroadcastHelper.sendUpdateBroadcast(mContext, 0)
                            PathStatistics.setSessionKey(appInfo.packageName)
                            finish()
                        })
                }
            } else {
                ToastUtil.showResToast(mContext, StringResources.uninstall)
            }
        }

        // If the cache is already loaded, no dialog is shown and the list usually fills without a
        // visible wait.
        if (!AddDataBuildUtil.isCacheLoaded()) {
            loadingDialog = ProgressDialogManager.getInstance()
                .showProgressWithFlag(mContext, getString(StringResources.loading), false)
            ActivityGuard2.showDialog3(loadingDialog)
        }

        // Results are applied inside runOnMainThread because the adapter and views may only be
        // touched on the main thread.
        AddDataBuildUtil.preCache(mContext, AddDataBuildUtil.ListCallback { allAppInfoList ->
            ThreadUtil.runOnMainThread {
                // The dialog is dismissed before the list is set, so it also goes away when the
                // filtered list turns out empty.
                ActivityGuard2.dismissDialog3(loadingDialog)
                mAdapter.setAppList(filterUninstalled(allAppInfoList))
                if (mRv.adapter == null) {
                    mRv.adapter = mAdapter
                } else {
                    mAdapter.notifyDataSetChanged()
                }
                updateEmptyState()
            }
        })
    }

    private fun initViews() {
        //title
        findViewById<TextView>(IdRes.tv_title).setText(StringResources.add_game)
        findViewById<ImageView>(IdRes.iv_back).let {
            it.setImageResource(DrawableRes.button_back)
            it.setOnClickListener { closeActivity() }
        }
        // 无已安装的游戏
        findViewById<TextView>(IdRes.add_game_no_apk_text)
            .setText(StringResources.no_installed_app)
        mViewNoApk = findViewById(IdRes.add_game_no_apk_layout)
        mListLayout = findViewById(IdRes.add_game_list_layout)
        // 游戏列表
        mRv = findViewById<RecyclerView>(IdRes.add_game_rv).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        }
        val tvLetter = findViewById<TextView>(IdRes.tv_letter)
        mIndexView = findViewById<IndexView>(IdRes.index_view).apply {
            setTextColor(ResourceUtil.getColor(mContext, ColorRes.add_game_app_color))
            setListener(object : IndexView.OnLetterChangeListener {
                // Shows the selected letter in the floating label while the finger is on the
                // index.
                override fun onLetterSelected(s: String, position: Int) {
                    tvLetter?.let { tv ->
                        tv.visibility = View.VISIBLE
                        tv.text = s
                    }
                    // Index position 0 always jumps to the top. Any other letter looks up the
                    // first adapter row for it; a negative result, meaning no row for that letter,
                    // leaves the list where it is.
                    if (position == 0) {
                        mRv.scrollToPosition(0)
                    } else {
                        mAdapter.getPositionForLetter(s.toString()).let { index ->
                            if (index >= 0) {
                                (mRv.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                                    index,
                                    0
                                )
                            }
                        }
                    }
                }

                // Hides the letter label once the finger is lifted.
                override fun onReleased() {
                    tvLetter?.let { tv ->
                        tv.visibility = View.GONE
                    }
                }
            })
        }
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * mContext must be set before initViews, which uses it for the layout manager and colours.
     * initViews must come before loadAppList, whose callback touches mRv and the empty-state
     * views. The receiver is registered only after the adapter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.add_game_main)
        mContext = this
        initViews()
        loadAppList()
        registerUpdateReceiver()
        BiReport.trackEvent("da_add_page")
        // Stores the time this screen was last entered in the app settings.
        AppSettings.lastEnterAddTime.set(System.currentTimeMillis())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate, so no reload can reach this destroyed
        // activity.
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Keeps, in their original order, only entries whose package LocalAppFilter does not exclude.
     * An empty input gives an empty list, which makes updateEmptyState show the no-app view.
     */
    private fun filterUninstalled(allAppInfoList: List<AppInfo>): MutableList<AppInfo> {
        // The shared AppListManager is initialised for this context before each pass.
        AppListManager.getInstance().init(mContext)
        val mutableList = mutableListOf<AppInfo>()
        for (appInfo in allAppInfoList) {
            if (!LocalAppFilter.isExcludedPackage(mContext, appInfo.packageName)) {
                mutableList.add(appInfo)
            }
        }
        return mutableList
    }

    /**
     * Open so subclasses can replace the add step. Everything runs on an I/O thread, including the
     * broadcast and the call to finish.
     */
    protected open fun cloneApp(appInfo: AppInfo) {
        ThreadUtil.executeOnIo {
            val packageName = appInfo.packageName
            val ctx: Context = mContext
            InstallStatistics.recordFirstAddStartTime(ctx)
            RuntimeFlags.setEnabled(true)
            PathStatistics.setSessionKey(packageName)
            // Reports the click together with a URL built from the package name through
            // AppInfoUrlBuilder.
            AnalyticsHub.create().start().setDescription("添加界面点击应用").setCode(113000).setParams(
                AppInfoUrlBuilder.buildUrl(
                    mContext,
                    -1,
                    packageName
                )
            ).report(mContext)

            BiReport.trackEventWithParams("da_add_cloned_app") {
                mapOf(
                    "refer" to "add_page",
                    "is_first" to if (InstallStatistics.isFirstAdd(mContext)) "yes" else "no",
                    "package_name" to appInfo.packageName,
                    "clone_name" to appInfo.appName,
                    "cloned_vercode" to PackageInfoUtils.getVersionCode(mContext, appInfo.packageName),
                    "cloned_vername" to PackageInfoUtils.getVersionName(mContext, appInfo.packageName),
                    "cloned_binary" to if (ApkFileUtils.isArm64(mContext, appInfo.packageName)) "64" else "32",
                )
            }
            try {
                // The action string is derived from the package name, and setPackage below limits
                // delivery to this app's own receivers.
                val broadCast = Intent(mContext.packageName + ".action.dlist")
                broadCast.putExtra("type", AppListManager.minAttempts)
                broadCast.putExtra("app_info", appInfo.copyWithoutIcon())

                broadCast.setPackage(this@AddGameActivity.packageName)

                sendBroadcast(broadCast)
                // The activity is finished right after the broadcast. The package-specific
                // dispatch and the config request still run afterwards using mContext.
                closeActivity()
                // Only for this one package name, a connectivity-change intent is dispatched
                // through ApplicationBridge to that package alone.
                if ("com.tencent.mm" == packageName) {
                    val intent2 = Intent()
                    intent2.action = "android.net.conn.CONNECTIVITY_CHANGE"
                    ApplicationBridge.getInstance().dispatchIntent(intent2, listOf("com.tencent.mm"))
                }
                AppConfigSync.requestConfig(mContext, packageName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object
}
