/*
 * Runs the app's main screen, with a grid of added apps for space 0 and, inside containerLayout,
 * one extra grid per further space uid. An optional splash ad can play before the main content
 * shows. Adding an app starts from a broadcast that handleInstallBroadcast routes. startInstall
 * posts message 1; the handler does the clone work on an IO thread and then posts message 2 one
 * second later, which refreshes the grids and may auto-start the app. The back-press callbacks are
 * registered in onCreate and removed in onDestroy. The receivers are registered from onViewCreated
 * and unregistered in onDestroy. The title buttons, the splash view and the popup menu items all
 * share one click handler, which picks its action from the clicked view's tag.
 */
package com.galtenor.kxqp.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import applist.ProcessHelper
import app.applist.ClonedAppManager
import app.applist.ViewBackgroundUtil
import app.applist.AppListManager
import app.applist.AddAppState
import app.context.AppSettings
import nativead.NativeIcon
import adcallback.SplashFetchCallback
import com.galtenor.kxqp.ui.InitialData
import com.galtenor.kxqp.ui.AdEventListener
import ad.cache.NewAdStatisticUtil
import ad.cache.NewUserGate
import ad.cache.NativeBannerAdManager
import ad.cache.BannerAdManager
import ad.cache.NativeIconAdManager
import ad.cache.SplashAdManager
import com.galtenor.kxqp.ads.view.NativeBanner
import app.init.BiReport
import com.galtenor.kxqp.bean.InstalledApp
import com.galtenor.kxqp.bean.toGpPlatformItem
import com.galtenor.kxqp.bean.toPlatformItem
import app.prefs.SpManager
import com.galtenor.kxqp.common.spconfig.SpUserInfo
import com.galtenor.kxqp.model.ZendeskSwitch
import com.galtenor.kxqp.platforms.AddGameActivity
import appinfo.AppInfo
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.push.FirebaseMessageUtil
import com.galtenor.kxqp.receiver.HomeKeyEventReceiver
import com.galtenor.kxqp.res.R
import appinfo.StatusBarUtils
import analytics.AnalyticsHub
import app.launcher.StoreLauncher
import com.galtenor.kxqp.ui.multiple.GridviewContainerLayout
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.ToastHelper
import com.galtenor.kxqp.util.HandGuideManager
import com.galtenor.kxqp.util.AppIconFlyAnimator
import com.galtenor.kxqp.util.MultiAppManager
import com.galtenor.kxqp.util.AppLauncher
import com.galtenor.kxqp.util.AssistantPermissionHelper
import com.galtenor.kxqp.util.FlagStore
import com.galtenor.kxqp.util.MainHandler
import com.galtenor.kxqp.util.SwitchHandler
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.GpInstallHelper
import com.galtenor.kxqp.util.RewardGuideHelper
import com.galtenor.kxqp.util.RewardManager
import com.galtenor.kxqp.util.LocalVipHelper
import com.galtenor.kxqp.util.ProgressDialogHelper
import com.galtenor.kxqp.util.LayoutDirectionUtil
import com.galtenor.kxqp.util.ListenerManager
import com.galtenor.kxqp.util.LogUtil
import com.galtenor.kxqp.util.PackageUtil
import com.galtenor.kxqp.util.RuntimeFlags
import com.galtenor.kxqp.util.VipManager
import com.galtenor.kxqp.util.ReadyListener
import com.galtenor.kxqp.util.RecommendListUtil
import com.galtenor.kxqp.util.PrivateGuideHelper
import com.galtenor.kxqp.util.ApkPathHelper
import com.galtenor.kxqp.util.ShortcutPermissionDialog
import com.galtenor.kxqp.util.ShortcutPermissionUtil
import com.galtenor.kxqp.util.SupportHelper
import com.galtenor.kxqp.util.ThreadPool
import com.galtenor.kxqp.util.ToastUtil
import com.galtenor.kxqp.util.ViewUtil
import com.galtenor.kxqp.util.VipEntryHelper
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.VipUtil
import display.DisplayUtil
import common.CoroutineHelper
import common.ReceiverHelper

/**
 * Acts as its own click listener for the splash view, the menu and VIP buttons and every popup
 * menu row; onClick tells them apart only by the String tag each view carries, so a view with no
 * tag or an unknown tag does nothing.
 */
class MainFragment : Fragment(), View.OnClickListener {

    /**
     * Holds the host activity itself, not the Context passed to onAttach; the lateinit fields are
     * only safe to read after onAttach or onViewCreated has set them.
     */
    private lateinit var context: Context
    private lateinit var fragmentActivity: FragmentActivity
    private lateinit var rootView: View
    private lateinit var menuButton: Button
    private lateinit var splashView: View
    private lateinit var adContainer: FrameLayout
    private lateinit var gridView: MyGridView
    private lateinit var adapter: AppAdapter
    private lateinit var firstRelativeLayout: RelativeLayout
    private lateinit var nativeBanner: NativeBanner
    private lateinit var scrollView: MainScrollView
    private lateinit var containerLayout: GridviewContainerLayout
    private lateinit var titleBar: View
    private lateinit var vipButton: ImageButton
    private lateinit var zendeskButton: View
    /**
     * Holds the app's own package name, used as the prefix of every custom broadcast action this
     * fragment sends or filters for.
     */
    private lateinit var packageName: String

    /**
     * Holds a new popup each time the menu opens; hideMenuPopup dismisses only the most recent
     * one.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Each receiver stays null until registerReceivers creates it, and that null check keeps a
     * second call from registering a duplicate.
     */
    private var appStateReceiver: AppStateBroadCast? = null
    private var homeKeyReceiver: HomeKeyEventReceiver? = null
    private var refreshReceiver: RefreshBroadCast? = null

    /**
     * Set when startInstall matches a grid to the install uid, and cleared again in onPause.
     */
    private var isInstallStarted = false
    /**
     * Set by addNewApp and addToMainList, and consumed once by playLastUseAnimation, which clears
     * it before doing any work.
     */
    private var pendingAnimation = false
    /**
     * True from onCreate until the end of the first onResume, so the resume-time guides and the
     * entry analytics value treat only that first resume as a launch.
     */
    private var isFirstLaunch = false
    /**
     * Holds the time in milliseconds of the last accepted add-button click; it starts at 0, so the
     * first click is never taken as a double click.
     */
    private var lastClickTime = 0.0
    /**
     * Holds the package from the latest install broadcast; checkAssistantHelperPermission reads it
     * to build a package-specific permission list for Chrome.
     */
    private var installPkgName: String? = null

    /**
     * Built lazily on first use; every message goes to handleMessage, which gets the handler
     * itself so background work can post its follow-up message back to the same queue.
     */
    private val handler by lazy {
        MainHandler { msg ->
            handleMessage(this, msg)
        }
    }

    /**
     * A null list from the ad managers is ignored, so the grid keeps whatever icons it already
     * shows.
     */
    private val nativeAdListener: (List<NativeIcon>?) -> Unit = { list ->
        list?.let { updateAppList(it) }
    }

    /**
     * Routes the two install messages: what 1 carries the APK path and package and starts the
     * work, and what 2 closes out that add once the work has finished.
     */
    private fun handleMessage(messageHandler: Handler, msg: Message) {
        when (msg.what) {
            1 -> {
                Log.d(TAG, "handleMessage: MSG_INSTALL_APP")
                // Both senders build obj as [savePath, packageName] with the space uid in arg1; a
                // message of any other shape is silently dropped.
                val data = msg.obj as? Array<String>
                if (data != null && data.size == 2) {
                    val apkPath = data[0]
                    val pkg = data[1]
                    val uid = msg.arg1
                    Log.d(TAG, "handleMessage: ${data.contentToString()}, $uid")
                    // Runs the clone work on the IO pool so the main thread stays free; that work
                    // posts message 2 back when it is done.
                    ThreadPool.runOnIo {
                        installAppInBackground(pkg, uid, this@MainFragment, apkPath, messageHandler)
                    }
                }
            }

            2 -> {
                Log.d(TAG, "MSG_INSTALL_OVER")
                // A one-shot flag: the add-via-plus events fire only for the first finished add
                // after the flag was set, then it is cleared.
                if (RuntimeFlags.isEnabled()) {
                    RuntimeFlags.setEnabled(false)
                    AnalyticsHub.newBuilder()
                        .setDescription("点击【+】并完成应用选择和添加")
                        .setEventId(35000)
                        .build().sendNow(context)
                    AnalyticsHelper.logEvent(context, "via_plus_add_cloned_app")
                }
                ProgressDialogHelper.getInstance().finishProgress()
                AppIconFlyAnimator.dismiss()
                HandGuideManager.getInstance().reset()
                val uid = msg.arg1
                // For uid 0, only the main grid is reloaded from storage; for any other uid, the
                // container grids are refreshed instead.
                if (uid == 0) {
                    addAppToList()
                } else {
                    containerLayout.refreshOrRemoveAll(true)
                }
                AddAppState.setSelectAdd(false)
                val pkg = msg.obj as? String
                // A missing package becomes an empty string, so showAddPage still runs with the
                // uid.
                showAddPage(uid, pkg ?: "")
            }

            else -> {}
        }
    }

    /**
     * Runs on a background thread. It logs the add, builds the cloned copy for the uid and, on
     * success, runs the optional pre-start, updates the stored detail row, sets the
     * first-animation flag and applies the sharing steps. In every case it then schedules the
     * finish message.
     */
    private fun installAppInBackground(
        pkg: String,
        uid: Int,
        fragment: MainFragment,
        apkPath: String,
        handler: Handler
    ) {
        val params = HashMap<String, Any>()
        params["package_name"] = pkg
        params["add_space"] = uid
        params["add_type"] = 1
        AnalyticsHelper.logEvent(fragment.context, "add_app", params)
        // Decides whether the APK lives in the cache directory; this picks gtype 6 rather than 5
        // in the detail update below.
        val isOther = MultiAppManager.isCacheDirPath(fragment.context, apkPath)
        val cacheResult = ClonedAppManager.getInstance().addAppWithFlags(fragment.context, uid, pkg, apkPath, isOther, true, true, true)
        Log.d(TAG, "run: makeAppCacheNew $cacheResult")
        if (cacheResult) {
            val manager = AppListManager.getInstance()
            // When this check is true, a toast is shown and the app is pre-started for the uid
            // before the list entry is updated.
            val canPreStart = AppListManager.isBlockedPackage(fragment.context, pkg)
            var preStarted = false
            if (canPreStart) {
                ToastUtil.show(fragment.context, R.string.prestart_in_install)
                preStarted = ClonedAppManager.getInstance().preStartAppForUser(fragment.context, apkPath, pkg, uid)
            }
            Log.d(TAG, "run: canPreStart = $canPreStart, $pkg, $preStarted")
            // Only an entry that already exists for this package and uid gets its save path,
            // dstatus "1" and gtype rewritten.
            if (manager.existsForUid(pkg, 1, 0, uid)) {
                val param = HashMap<String, String>()
                param["savepath"] = apkPath
                param["dstatus"] = "1"
                param["gtype"] = (if (isOther) 6 else 5).toString()
                manager.editDetailAt("", pkg, param, uid, false)
            }
            // Records that an add has succeeded at least once; playLastUseAnimation reads this
            // flag to choose between the hand guide and the plain select-add state.
            val sp = fragment.context.getSharedPreferences("first_animation", Context.MODE_PRIVATE)
            if (!sp.getBoolean("not_first_animation", false)) {
                sp.edit().putBoolean("not_first_animation", true).apply()
            }
            ProcessHelper.getInstance().shareGame(fragment.context, uid, pkg)
            if (ProcessHelper.getInstance().canShowShortcut(pkg, fragment.context)) {
                ProcessHelper.getInstance().addGoogleGamesForUser(fragment.context, uid)
            }
        }
        // Any earlier finish message is dropped first, so only one is pending. The message is
        // posted even when the cache step failed, so the progress dialog and fly animation always
        // end.
        handler.removeMessages(2)
        val lastMsg = handler.obtainMessage(2)
        lastMsg.obj = pkg
        lastMsg.arg1 = uid
        var i = 0
        // Freezes scrolling on the grid whose numeric tag equals the uid until the finish message
        // arrives; startInstall turned it on. A non-numeric tag would throw here.
        while (i < fragment.containerLayout.getGridViewListSize()) {
            val gv = fragment.containerLayout.getGridView(i)
            if (gv.getTag().toString().toInt() == uid) {
                gv.setAllowScroll(false)
            }
            i++
        }
        // The one-second delay gives the add animation time to play before message 2 refreshes the
        // grids.
        handler.sendMessageDelayed(lastMsg, 1000)
    }

    /**
     * Native icons are applied only for users who are neither ad-free nor new; otherwise the call
     * does nothing.
     */
    private fun updateAppList(list: List<NativeIcon>) {
        if (!VipUtil.isAdFree(context) && !NewUserGate.isNewUser(context)) {
            adapter.setNativeIconList(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Every back callback here starts disabled. This one is enabled by showSplashPage and disabled
     * once hideSplashPage's fade ends; pressing back during the splash jumps straight to the main
     * content.
     */
    private val splashBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showMain()
        }
    }

    /**
     * Leaves the edit state by clearing the edited app id and select mode, flips the menu button
     * back and redraws both the main grid and the space grids.
     */
    private val editBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            LogUtil.d(TAG, "mPositionEditBackPressedCallback handleOnBackPressed: ")
            AddAppState.setEditAppId(-1)
            AddAppState.setSelectMode(false)
            animateMenuButton()
            adapter.notifyDataSetChanged()
            containerLayout.refreshOrRemoveAll(false)
        }
    }

    private val addAnimBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            refreshInstalledApps()
        }
    }

    /**
     * Drops the placeholder entries, clears the select-add state and resets the hand guide only if
     * it is still running.
     */
    private val selectAddBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            LogUtil.d(TAG, "mSelectAddBackPressedCallback handleOnBackPressed: ")
            refreshInstalledApps()
            AddAppState.setSelectAdd(false)
            if (HandGuideManager.getInstance().isActive()) {
                HandGuideManager.getInstance().reset()
            }
        }
    }

    private val startAnimBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            playLastUseAnimation()
        }
    }

    /**
     * All three unregister calls share one try block, so if the first throws (for example because
     * it was never registered), the later receivers stay registered.
     */
    private fun unregisterReceivers() {
        try {
            appStateReceiver?.let { context.unregisterReceiver(it) }
            homeKeyReceiver?.let { context.unregisterReceiver(it) }
            refreshReceiver?.let { context.unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the shared fields from getActivity(). The cast makes MainActivity the only host that
     * works. firstStart lives in the companion, so it is shared by every instance; on a first
     * start, the first-use time is saved under free_vip_sp.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        context = getActivity()!!
        fragmentActivity = getActivity()!! as MainActivity
        packageName = activity.packageName
        firstStart = MainActivity.gameCenterFirstStart
        if (firstStart) {
            SpManager.putLong(context, "free_vip_sp", "user_first_time", System.currentTimeMillis())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(TAG, "onCreate: ")
        isFirstLaunch = true
        // Each callback is stored under its own key in FlagStore for this activity, and onDestroy
        // removes the same five.
        FlagStore.addCallback(fragmentActivity, "select_add", selectAddBackPressedCallback)
        FlagStore.addCallback(fragmentActivity, "add_anim", addAnimBackPressedCallback)
        FlagStore.addCallback(fragmentActivity, "edit_app", editBackPressedCallback)
        FlagStore.addCallback(fragmentActivity, "splash", splashBackPressedCallback)
        FlagStore.addCallback(fragmentActivity, "start_anim", startAnimBackPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the parent container; the result is kept in rootView, which every later
        // findViewById goes through.
        rootView = ViewUtil.inflate(context, R.layout.ly_mainfragment)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        bindViews()
        adContainer = rootView.findViewById(R.id.fl_ad_bottom)
        // On the first start, the splash ad is skipped and the main content shows at once;
        // otherwise the ad flow decides when showMain runs.
        if (firstStart) {
            Log.e(TAG, "firstStart")
            showMain()
        } else {
            showAdsThenMain()
        }
        // With acceleration enabled, the ad caches are warmed and the banner and icon ads are
        // fetched in one IO coroutine. The bottom container stays hidden until its cached banner
        // reports that it was shown.
        if (AccelerateHelper.isEnabled()) {
            CoroutineHelper.launchIo {
                SplashAdManager.cacheSplashAdIfNeeded(fragmentActivity)
                NativeBannerAdManager.fetchAndShow(fragmentActivity, nativeBanner)
                NativeIconAdManager.fetchAndShowIcon(fragmentActivity, nativeAdListener)
                BannerAdManager.preloadInBackground(context, 11)
                BannerAdManager.loadFromCache(context, 10, adContainer, object : AdEventListener {
                    override fun onAdShown() {
                        adContainer.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    private fun bindViews() {
        // initAll must run first, because it sets containerLayout, nativeBanner and the menu views
        // that later code reads; the grid and its adapter are built last.
        initAll()
        registerReceivers()
        initGridView()
    }

    private fun initAll() {
        containerLayout = rootView.findViewById(R.id.layout_container)
        initAddButton()
        val fullLayout = rootView.findViewById<RelativeLayout>(R.id.full_layout)
        // Tapping empty space or the shadow sends the delete broadcast, but only while edit mode
        // is on.
        val deleteListener = View.OnClickListener { sendDeleteBroadcast() }
        fullLayout.setOnClickListener(deleteListener)
        rootView.findViewById<View>(R.id.shadow_view).setOnClickListener(deleteListener)
        splashView = rootView.findViewById(R.id.rl_splash)
        splashView.setOnClickListener(this)
        scrollView = rootView.findViewById(R.id.main_scroller)
        initMenuViews()
        initNativeBanner()
        // The help-center switch is read on the IO pool; initZendesk then hops back to the UI
        // thread to set the button's visibility.
        ThreadPool.runOnIo {
            initZendesk()
        }
    }

    private fun initZendesk() {
        val isVisible = SwitchHandler.isEnabled(context, ZendeskSwitch::class.java)
        zendeskButton = rootView.findViewById(R.id.btn_zendesk)
        zendeskButton.setOnClickListener { SupportHelper.openHelpCenter(context) }
        ThreadPool.runOnUi {
            setZendeskVisible(isVisible)
        }
    }

    private fun setZendeskVisible(visible: Boolean) {
        zendeskButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun initMenuViews() {
        rootView.findViewById<TextView>(R.id.tv_main_title)
            .setOnClickListener { onTitleClick(it) }
        menuButton = rootView.findViewById(R.id.ib_menuorcontent)
        menuButton.setBackgroundResource(R.drawable.icn_more)
        // One listener serves the menu, lock and pay buttons; the pay button is hidden right after
        // setup, since the apply block returns the view whose visibility is then set to GONE.
        val click: View.OnClickListener = this
        menuButton.setOnClickListener(click)
        vipButton = rootView.findViewById(R.id.ib_lock)
        vipButton.setOnClickListener(click)
        rootView.findViewById<ImageButton>(R.id.ib_pay)?.apply {
            this.setOnClickListener(click)
            setImageResource(R.drawable.crown_gold)
            tag = "pay"
        }?.visibility = View.GONE
        titleBar = rootView.findViewById(R.id.menu_top)
    }

    private fun initNativeBanner() {
        nativeBanner = rootView.findViewById(R.id.nativeBanner)
        // The remove-ad link opens the purchase screen with source 4, the same source the no_ad
        // button uses.
        nativeBanner.getRemoveAdView().setOnClickListener { NewPayActivity.start(context, 4) }
    }

    private fun initGridView() {
        firstRelativeLayout = rootView.findViewById(R.id.first_relative)
        gridView = rootView.findViewById(R.id.gv_useapp)
        // Every relayout of the grid re-runs the reward guide while it is showing, so the guide
        // follows the cells it points at.
        gridView.addOnLayoutChangeListener { view, i2, i3, i4, i5, i6, i7, i8, i9 ->
            onLayoutChanged(view, i2, i3, i4, i5, i6, i7, i8, i9)
        }
        gridView.setSplitLineColor(ContextCompat.getColor(context, R.color.priv_main_color_bg))
        gridView.requestFocus()
        adapter = AppAdapter(context)
        // The private-space cell is shown according to the switch at build time; the switch.button
        // broadcast with behavior 2 updates it later.
        adapter.showPrivateSpace = SwitchHelper.isPrivateEnabled(context)
        gridView.setAdapter(adapter)
        addAppToList()
    }

    private fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (RewardGuideHelper.isGuideShowing()) {
            RewardGuideHelper.showGuide(fragmentActivity, gridView, adapter, true)
        }
    }

    private fun registerReceivers() {
        // Registration runs in an IO coroutine, so a broadcast sent right after onViewCreated can
        // arrive before these receivers exist.
        CoroutineHelper.launchIo {
            if (appStateReceiver == null) {
                appStateReceiver = AppStateBroadCast().also {
                    val filter = IntentFilter()
                    filter.addAction("$packageName.action.dlist")
                    filter.addAction("$packageName.action.refresh.recommend")
                    filter.addAction("$packageName.action.switch.button")
                    filter.addAction("$packageName.action.update.app_save_path")
                    ReceiverHelper.register(context, it, filter)
                }
            }
            if (homeKeyReceiver == null) {
                homeKeyReceiver = HomeKeyEventReceiver().also {
                    val filter = IntentFilter()
                    // Listens for the system dialog-close broadcast and the recents gesture
                    // action, for the home-key receiver.
                    filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")
                    filter.addAction("com.android.systemui.recents.action.SHOW_GESTURE_VIEW")
                    ReceiverHelper.register(context, it, filter)
                }
            }
            if (refreshReceiver == null) {
                refreshReceiver = RefreshBroadCast().also {
                    val filter = IntentFilter()
                    filter.addAction("$packageName.action.update.vip")
                    filter.addAction("$packageName.action.update.app")
                    ReceiverHelper.register(context, it, filter)
                }
            }
        }
    }

    private fun onResumeUpdateUi() {
        LogUtil.d(TAG, "onResumeUpdateUi: ")
        updateUIForVipStateChange()
        updateActivityIcon()
    }

    private fun updateActivityIcon() {
        LogUtil.d(TAG, "updateActivityIcon: ")
        // The checks run off the main thread, and only the adapter update is posted to the main
        // thread. A user who is not ad-free gets the current list compared with itself, so in
        // practice only the ad-free or new-user path clears the icons.
        CoroutineHelper.launchIo {
            val isAdFree = VipUtil.isAdFree(context) || NewUserGate.isNewUser(context)
            val newList: List<NativeIcon> = if (isAdFree) ArrayList() else adapter.getNativeIconList()
            val isChanged = adapter.getNativeIconList() != newList
            CoroutineHelper.launchMain {
                // applies the refreshed native ad list to the main grid
                if (isChanged) {
                    adapter.setNativeIconList(newList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * vipButton's tag works as a three-state switch: "lock", "no_ad" or "gone". Each branch
     * redraws only when the tag changes, and onClick uses the same "lock" and "no_ad" tags to
     * choose the action.
     */
    private fun updateUIForVipStateChange() {
        LogUtil.d(TAG, "updateUIForVipStateChange: ")
        if (VipUtil.isLockEnabled(context)) {
            if (vipButton.tag != "lock") {
                vipButton.setImageResource(R.drawable.lock_main)
                vipButton.tag = "lock"
                vipButton.visibility = View.VISIBLE
            }
        } else {
            if (!VipUtil.isAdFree(context)) {
                if (vipButton.tag != "no_ad") {
                    vipButton.tag = "no_ad"
                    vipButton.setImageResource(R.drawable.ib_pay)
                    vipButton.visibility = View.VISIBLE
                }
            } else {
                if (vipButton.tag != "gone") {
                    vipButton.tag = "gone"
                    vipButton.visibility = View.GONE
                }
            }
        }
        nativeBanner.setAdHidden(VipUtil.isAdFree(context))
        // the reward cell follows reward place 1 (the config refresh broadcasts a VIP update when it changes)
        if (adapter.setShowReward(RewardManager.isPlaceAvailable(context, 1))) {
            adapter.notifyDataSetChanged()
        }
        // the Get VIP cell shows to a user who isn't VIP (a purchase broadcasts a VIP update)
        if (adapter.setShowVipCrown(!SwitchHelper.isVip(context))) {
            adapter.notifyDataSetChanged()
        }
        if (VipUtil.hasOrder(context)) {
            VipEntryHelper.dismiss()
        }
    }

    fun refreshInstalledApps() {
        // Removes the placeholder entries flagged as pre-to-list and reloads the main grid only if
        // at least one was removed; the space grids are always refreshed.
        val list = adapter.getAppList()
        if (list.removeAll { it.isPreToListFlag() }) {
            addAppToList(list)
        }
        containerLayout.refreshOrRemoveAll(true)
    }

    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
        ThreadPool.runOnIo {
            checkAssistantHelperPermission()
        }
        // The resume-time guide chain is skipped while the splash is up, because showMain runs the
        // same chain when the splash closes.
        val isSplash = isSplashVisible()
        if (!isSplash) {
            // Copies isFirstLaunch before it is cleared a few lines below, so the IO chain still
            // sees true on the first resume even though it runs later.
            val temp = isFirstLaunch
            CoroutineHelper.launchIo {
                // Checks run in order and the first true one wins. The push, home-shortcut and VIP
                // checks do their own work and have no follow-up action. The VIP check always
                // returns false, so it never stops the chain.
                runFirstMatchingAction(
                    ::isPushIntent to null,
                    ::isHome to null,
                    ::isPromoDialogShown to null,
                    { temp && isZendeskVisible() } to ::showSupportTips,
                    { temp && isRecommendGuideReady() } to ::showRecommendGuide,
                    { temp && isGridGuideReady() } to ::showGridGuide
                )
            }
        }
        // Must run before isFirstLaunch is cleared, because it reports value 1 for the first
        // resume and 2 for any later one.
        statisticInterMainPage()
        if (isFirstLaunch) {
            isFirstLaunch = false
        }
        onResumeUpdateUi()
        RewardManager.refreshRewardConfigIfStale(context)
        LocalVipHelper.requestLocalVipIfStale(fragmentActivity)
        NativeBannerAdManager.showWhenReady(fragmentActivity, nativeBanner)
        NativeIconAdManager.showWhenReadyIcon(fragmentActivity, nativeAdListener)
        nativeBanner.onResume()
    }

    private fun isPushIntent(): Boolean {
        val intent = fragmentActivity.intent
        // Returns true when the activity's launch intent was handled as a push message, which
        // stops the guide chain.
        return FirebaseMessageUtil.handleIntent(context, intent)
    }

    private fun statisticInterMainPage() {
        LogUtil.d(TAG, "statisticInterMainPage: ")
        if (isFirstLaunch) {
            AnalyticsHub.newBuilder()
                .setDescription("启动双开(从桌面图标进入)")
                .setEventId(1000)
                .setValue(1)
                .build().sendNow(context)
        } else {
            AnalyticsHub.newBuilder()
                .setDescription("进入主界面(其他途径)")
                .setEventId(1000)
                .setValue(2)
                .build().sendNow(context)
        }
    }

    // The VIP status check (at most every 30 minutes) prompts on its own when a membership ended.
    private fun isPromoDialogShown(): Boolean {
        VipManager.checkVipStatus(fragmentActivity)
        return false
    }

    private fun isZendeskVisible(): Boolean {
        // The button is set on the IO pool by initZendesk, so the isInitialized check keeps an
        // early resume from reading the lateinit field before it exists.
        return ::zendeskButton.isInitialized && zendeskButton.visibility == View.VISIBLE
    }

    private fun showSupportTips() {
        SupportHelper.showTips(fragmentActivity)
    }

    private fun isRecommendGuideReady(): Boolean {
        // Requires the private-space cell to be shown and the private guide helper to allow a
        // guide; the action it pairs with then shows the reward guide.
        return adapter.showPrivateSpace && PrivateGuideHelper.shouldShowGuide(fragmentActivity)
    }

    private fun showRecommendGuide() {
        runWhenListenerReady(gridView.getListenerManager()) {
            RewardGuideHelper.showGuide(fragmentActivity, gridView, adapter)
        }
    }

    private fun isGridGuideReady(): Boolean {
        // Requires the reward cell to be shown and the reward guide to be allowed.
        return adapter.isShowReward() && RewardGuideHelper.shouldShowGuide(fragmentActivity)
    }

    private fun showGridGuide() {
        runWhenListenerReady(gridView.getListenerManager()) {
            RewardGuideHelper.showGuide(fragmentActivity, gridView, adapter)
        }
    }

    // Runs the action of the first pair whose condition holds, on the main thread.
    private fun runFirstMatchingAction(vararg actions: Pair<() -> Boolean, (() -> Unit)?>) {
        // A pair with a null action still stops the scan. The conditions run on the caller's
        // thread, which is an IO coroutine in both callers, and only the chosen action is moved to
        // the main thread.
        for ((condition, action) in actions) {
            if (condition()) {
                action?.let { matched -> CoroutineHelper.launchMain { matched() } }
                return
            }
        }
    }

    private fun runWhenListenerReady(listenerManager: ListenerManager<ReadyListener>, action: () -> Unit) {
        // When the grid is not ready yet, the action is queued as a ready listener and runs later
        // instead of now.
        if (listenerManager.isReady()) {
            action()
        } else {
            listenerManager.addListener(ReadyListener { action() })
        }
    }

    private fun isHome(): Boolean {
        LogUtil.d(TAG, "checkIsHomeForCreateShortcut: ")
        // Applies only when the device category is -1. It shows the shortcut permission dialog
        // once when the saved state says the add came from addIcon on the home screen, then clears
        // those three keys so the dialog does not show again.
        if (ShortcutPermissionUtil.getDeviceCategory() == -1) {
            val sp = context.getSharedPreferences("permissionSp", Context.MODE_PRIVATE)
            val isHome = sp.getBoolean("isHome", false)
            val from = sp.getString("from", "")
            val infoJson = sp.getString("infoJson", "")
            if (TextUtils.equals(from, "addIcon") && isHome) {
                ThreadPool.runOnUi {
                    showAddFromHomeDialog(this, infoJson)
                }
                sp.edit().apply {
                    remove("from")
                    remove("isHome")
                    remove("infoJson")
                }.apply()
                return true
            }
        }
        return false
    }

    private fun showAddFromHomeDialog(fragment: MainFragment, infoJson: String?) {
        val context = fragment.context
        ShortcutPermissionDialog.showShortcutPermissionDialog(context, 2, infoJson)
    }

    private fun checkAssistantHelperPermission() {
        LogUtil.d(TAG, "checkAssistantHelperPermission: ")
        // Nothing happens until the assistant is ready; Chrome gets its own permission list, and
        // every other package gets the default list.
        if (!AssistantPermissionHelper.isAssistantReady(context)) return
        var permissions = AssistantPermissionHelper.getDefaultPermissions(context)
        LogUtil.d(TAG, "checkAssistantHelperPermission: installPkgName = $installPkgName")
        if ("com.android.chrome" == installPkgName) {
            permissions = AssistantPermissionHelper.buildPermissionList(context, "com.android.chrome")
        }
        LogUtil.d(TAG, "checkAssistantHelperPermission: permissions = $permissions")
        // The assistant is pre-started only when the permission check returns null.
        if (AssistantPermissionHelper.checkAssistantPermission(context, permissions, null) == null) {
            AssistantPermissionHelper.preStartAssistant(context)
        }
    }

    private fun isSplashVisible(): Boolean = splashView.visibility == View.VISIBLE

    private fun showSplashPage() {
        // Enables the splash back callback together with showing the splash, so back exits the
        // splash instead of the activity.
        splashBackPressedCallback.isEnabled = true
        splashView.visibility = View.VISIBLE
        splashView.setBackgroundResource(R.drawable.splash_page)
    }

    private fun hideSplashPage() {
        // Fades to half alpha over 200 ms and then hides the view. Alpha is reset to 1 so the next
        // showSplashPage starts fully visible, and the background drawable is released.
        if (splashView.visibility != View.VISIBLE) return
        splashView.animate()
            .alpha(0.5f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    splashBackPressedCallback.isEnabled = false
                    splashView.visibility = View.GONE
                    splashView.alpha = 1f
                    splashView.background = null
                }
            })
    }

    private fun showMain() {
        LogUtil.d(TAG, "showMain: ")
        val isSplash = isSplashVisible()
        // Runs the guide chain only when a splash was actually up; unlike onResume, these guides
        // are not limited to the first launch.
        if (isSplash) {
            CoroutineHelper.launchIo {
                runFirstMatchingAction(
                    ::isPushIntent to null,
                    ::isHome to null,
                    ::isPromoDialogShown to null,
                    ::isZendeskVisible to ::showSupportTips,
                    ::isRecommendGuideReady to ::showRecommendGuide,
                    ::isGridGuideReady to ::showGridGuide
                )
            }
        }
        hideSplashPage()
    }

    fun playLastUseAnimation() {
        // Does work only once per add: pendingAnimation is set by the add paths and cleared here
        // before anything else.
        if (pendingAnimation) {
            pendingAnimation = false
            // Without multi-space, the view just scrolls so the newest main-grid item is on screen
            // and the adapter's add animation is closed.
            if (!VipUtil.isMultiSpace(context)) {
                scrollToLastUsedItem()
                adapter.finishAddAnimation()
                Log.d(TAG, "lastUseItemAnimation1: ")
                return
            }
            val sp = context.getSharedPreferences("first_animation", Context.MODE_PRIVATE)
            val targetList = adapter.getAppList()
            val isFirst = sp.getBoolean("not_first_animation", false)
            // If an add has succeeded before, the select-add state is set when the last entry of
            // the main list, or of any space grid, is a placeholder. On the very first add with a
            // non-empty list, the hand guide is shown instead.
            if (isFirst || targetList.isEmpty()) {
                if (isFirst) {
                    if (targetList.isNotEmpty() && targetList[targetList.size - 1].isPreToListFlag()) {
                        AddAppState.setSelectAdd(true)
                    } else {
                        for (i in 0 until containerLayout.getGridViewListSize()) {
                            val platforms = containerLayout.getGridView(i).getList()
                            if (platforms != null && platforms.isNotEmpty()) {
                                if (platforms[platforms.size - 1].isPreToListFlag()) {
                                    AddAppState.setSelectAdd(true)
                                }
                            }
                        }
                    }
                }
            } else {
                val firstGrid = containerLayout.getGridView(0)
                firstGrid?.let {
                    // Points at the main grid's last app cell. For example, with the app section
                    // starting at 2 and 3 apps, index is 5 and child 4 is the cell; it is used
                    // only when that last entry is a placeholder.
                    val index = adapter.getTypeStart(0) + targetList.size
                    val btnView = if (targetList[targetList.size - 1].isPreToListFlag()) {
                        gridView.getChildAt(index - 1)
                    } else {
                        null
                    }
                    // The guide and the select-add state need the last icon of the first space
                    // grid; with no such child, nothing happens.
                    val lastIcon = firstGrid.getChildAt(firstGrid.getList().size - 1)
                    lastIcon?.let { img ->
                        AddAppState.setSelectAdd(true)
                        HandGuideManager.getInstance().showGuide(context, btnView, img, scrollView)
                    }
                }
            }
        }
    }

    fun addAppToList(list: List<AppInfo>? = null) {
        // A given list is used as it is; with none, the main-space list is loaded on IO, and the
        // adapter is updated on the main thread.
        CoroutineHelper.launchIo {
            // loads the main space apps when no list is given, then updates the grid
            val apps = list ?: InitialData.getInstance(context).getAppListWithLocal(-1, 0)
            CoroutineHelper.launchMain {
                adapter.setAppList(apps)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the edited app id so a new view does not open in edit state.
        AddAppState.setEditAppId(-1)
        isFirstLaunch = false
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        hideMenuPopup()
        // Resets the install marker and closes the menu popup whenever the screen leaves the
        // foreground.
        isInstallStarted = false
        nativeBanner.onPause()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy: ")
        unregisterReceivers()
        adapter.destroy()
        // Drops any queued install or finish message so none runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
        FlagStore.removeCallbacks(
            selectAddBackPressedCallback,
            addAnimBackPressedCallback,
            editBackPressedCallback,
            splashBackPressedCallback,
            startAnimBackPressedCallback
        )
        NativeBannerAdManager.release(context)
        NativeIconAdManager.release(context)
        nativeBanner.onDestroy()
        VipEntryHelper.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
    }

    private fun showAddPage(uid: Int, pkgName: String) {
        // A space other than the main one starts the app right away when multi-space is off and
        // the one_time_free_start flag, true by default, is still set; otherwise it starts only if
        // auto-start is enabled.
        if (uid > 0 && (!VipUtil.isMultiSpace(context) && SpManager.getBoolean(context, "pay_config", "one_time_free_start", true))) {
            AppLauncher.autoStartApp(context, uid, pkgName, "add_page_auto")
        } else {
            AppLauncher.autoStartIfEnabled(context, uid, pkgName, "add_page_auto")
        }
    }

    /**
     * Reloads every space grid except the one whose uid equals status, then removes that one. Each
     * true result from refreshGridView shifts later positions down by one, so the indices match
     * the changed list; any exception is logged and ends the pass.
     */
    fun refreshOtherGridViews(status: Int) {
        try {
            var editIndex = -1
            var refreshedCount = 0
            for (i in 0 until containerLayout.getGridViewListSize()) {
                val gridUid = Integer.parseInt(containerLayout.getGridView(i - refreshedCount).getTag().toString())
                if (status != gridUid) {
                    val platforms = InitialData.getInstance(context).getAppListWithLocal(-1, gridUid)
                    if (containerLayout.refreshGridView(platforms, i - refreshedCount)) {
                        refreshedCount++
                    }
                } else {
                    editIndex = i - refreshedCount
                }
            }
            if (editIndex != -1) {
                containerLayout.removeGridViewAt(editIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "refresh Other GridView :$e")
        }
    }

    private fun showAdsThenMain() {
        NewAdStatisticUtil.trackEvent(context, 1, 1)
        // The splash ad is fetched only when the splash timing check passes; otherwise the main
        // content shows at once, with no splash.
        if (SplashAdManager.isSplashTimeDefault(context)) {
            NewAdStatisticUtil.trackEvent(context, 6, 1)
            SplashAdManager.fetchSplashAd(context, 1, createAdCallback())
        } else {
            showMain()
        }
    }

    /**
     * The ad manager reports through this callback: onShown brings up the splash page, and
     * onFinished always posts showMain to the UI thread, since the call may arrive on another
     * thread.
     */
    private fun createAdCallback(): SplashFetchCallback = object : SplashFetchCallback {
        override fun onShown() {
            showSplashPage()
        }

        override fun onFinished() {
            ThreadPool.runOnUi { showMain() }
        }
    }

    override fun onClick(view: View) {
        // The popup closes first. Clicks are ignored during an add animation, and in edit mode a
        // click only sends the delete broadcast and goes no further.
        hideMenuPopup()
        if (AddAppState.isAddAnim()) return
        if (unregisterAndSendDelete()) return
        val tag = view.tag as? String
        when (tag) {
            "lock" -> {
                val intent = Intent(context, LockAppActivity::class.java)
                intent.putExtra("targetActivity", LockActivity::class.java.name)
                startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("点击应用锁")
                    .setEventId(92000)
                    .setValue(14)
                    .build().report(context)
                BiReport.trackEvent("da_click_main_page_lock")
            }

            "pay" -> {
                VipEntryHelper.show(fragmentActivity, 8)
                AnalyticsHub.newBuilder()
                    .setDescription("皇冠")
                    .setEventId(92000)
                    .setValue(17)
                    .build().report(context)
                AnalyticsHelper.logEvent(context, "click_vip_crown")

                val drawable = vipButton.drawable
                // Switching a running crown animation to one-shot makes it stop at its last frame
                // instead of looping.
                if (drawable is AnimationDrawable) {
                    if (drawable.isRunning) {
                        drawable.isOneShot = true
                    }
                }
                BiReport.trackEvent("da_click_main_page_crown")
            }

            "user_center" -> {
                // A logged-in user goes straight to the purchase screen with source 11; otherwise,
                // login runs first with the purchase screen as its target.
                if (SpUserInfo.getUserInfo(context).isZmLoginStatus()) {
                    NewPayActivity.start(context, 11)
                } else {
                    val intent1 = GoogleLoginActivity.createIntent(context, NewPayActivity::class.java)
                    startActivity(intent1)
                }
                AnalyticsHub.newBuilder()
                    .setDescription("个人中心图标")
                    .setEventId(92000)
                    .setValue(19)
                    .build().report(context)
                BiReport.trackEvent("da_click_main_page_login")
            }

            "no_ad" -> {
                NewPayActivity.start(context, 4)
                AnalyticsHub.newBuilder()
                    .setDescription("去广告")
                    .setEventId(92000)
                    .setValue(13)
                    .build().report(context)
            }

            "advanced" -> {
                val intent = NewPayActivity.createIntent(context, 5)
                intent.putExtra("enterTab", 2)
                context.startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("获取高级功能")
                    .setEventId(92000)
                    .setValue(1)
                    .build().report(context)
                BiReport.trackEvent("da_click_get_vip")
            }

            "task_manager" -> {
                val intent = Intent(context, TaskManagerActivity::class.java)
                context.startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("任务管理")
                    .setEventId(92000)
                    .setValue(6)
                    .build().report(context)
                BiReport.trackEvent("da_click_memory")
            }

            "ic_grade" -> {
                StoreLauncher.openStoreForActivity(fragmentActivity)
                AnalyticsHub.newBuilder()
                    .setDescription("评分")
                    .setEventId(92000)
                    .setValue(3)
                    .build().report(context)
            }

            "notification" -> {
                val intent = Intent(context, NotificationCenterActivity::class.java)
                intent.setPackage(packageName)
                context.startActivity(intent)
                BiReport.trackEvent("da_click_notification")
            }

            "setting" -> {
                val intent = Intent(context, MoreSettingActivity::class.java)
                context.startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("设置")
                    .setEventId(92000)
                    .setValue(2)
                    .build().report(context)
                BiReport.trackEvent("da_click_menu_setting")
            }

            "helpcontent" -> {
                val intent = Intent(context, HelpCenterActivity::class.java)
                startActivity(intent)
            }

            "feedback" -> {
                val intent = Intent(context, FeedbackActivity::class.java)
                startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("意见反馈")
                    .setEventId(92000)
                    .setValue(8)
                    .build().report(context)
                BiReport.trackEvent("da_click_menu_feedback")
            }

            "order_feedback" -> {
                SupportHelper.openOrderFeedback(context)
            }

            "about" -> {
                val intent = Intent(context, AboutActivity::class.java)
                context.startActivity(intent)
            }

            "edit_over" -> {
                // Does the same thing as the edit back callback, except that select mode is left
                // unchanged.
                AddAppState.setEditAppId(-1)
                animateMenuButton()
                adapter.notifyDataSetChanged()
                containerLayout.refreshOrRemoveAll(false)
            }

            "private" -> {
                val intent = Intent(context, PriSettingActivity::class.java)
                startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("私密空间")
                    .setEventId(92000)
                    .setValue(15)
                    .build().report(context)
            }

            "like" -> {
                val intent = Intent(context, LikeUsActivity::class.java)
                startActivity(intent)
                AnalyticsHub.newBuilder()
                    .setDescription("关注我们")
                    .setEventId(92000)
                    .setValue(4)
                    .build().report(context)
                BiReport.trackEvent("da_click_menu_like_us")
            }

            "ib_menuorcontent" -> {
                showMenuPopup()
            }

            else -> {
            }
        }
    }

    private fun unregisterAndSendDelete(): Boolean {
        // The name aside, this only sends the package-scoped delete broadcast while edit mode is
        // on, and returns true so the caller stops handling the click.
        if (AppSettings.editMode().value) {
            val action = "$packageName.action.dele"
            val intent = Intent(action)
            intent.setPackage(packageName)
            context.sendBroadcast(intent)
            return true
        }
        return false
    }

    private fun showMenuPopup() {
        val view = ViewUtil.inflate(context, R.layout.lyl_setting)
        // The layout params are set to MATCH_PARENT, and measure(0, 0) measures with unspecified
        // specs; the popup itself uses WRAP_CONTENT and is focusable, so it takes touch and back
        // input.
        val lp = RelativeLayout.LayoutParams(-1, -1)
        view.layoutParams = lp
        view.measure(0, 0)

        popupWindow = PopupWindow(view, -2, -2, true)
        popupWindow!!.setAnimationStyle(R.style.popwin_anim_style)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        popupWindow!!.setFocusable(true)
        popupWindow!!.setOutsideTouchable(false)

        titleBar = rootView.findViewById(R.id.menu_top)

        val location = IntArray(2)
        titleBar.getLocationOnScreen(location)
        val viewY = location[1]
        val height = titleBar.bottom - titleBar.top
        // Places the popup just under the title bar: for example, a bar whose top is at screen y
        // 60 and that is 140 px tall gives a y offset of 200.
        val yOffset = viewY + height
        val decorView = fragmentActivity.window.decorView
        // left or right edge, always at the top
        val gravityFlags = (if (LayoutDirectionUtil.isRtl()) 3 else 5) or 0x30
        // Keeps the popup 8 dp in from the chosen side edge.
        val xOffset = ViewUtil.dpToPx(context, 8.0f)
        popupWindow!!.showAtLocation(decorView, gravityFlags, xOffset, yOffset)

        // Rows passed false are hidden. Advanced is hidden for users who already have it, login
        // and like-us are always hidden, and order feedback shows only when an order exists.
        addMenuItem(view, R.id.leftmenu_advanced, "advanced", !VipUtil.isAdvanced(context))
        addMenuItem(view, R.id.tv_login, "login", false)
        addMenuItem(view, R.id.leftmenu_feedback, "feedback", true)
        addMenuItem(view, R.id.leftmenu_encourage, "ic_grade")
        addMenuItem(view, R.id.leftmenu_task_manager, "task_manager")
        addMenuItem(view, R.id.leftmenu_notification, "notification")
        addMenuItem(view, R.id.leftmenu_setting, "setting")
        addMenuItem(view, R.id.tv_pri_space, "private", true)
        addMenuItem(view, R.id.tv_like_us, "like", false)
        addMenuItem(view, R.id.tv_order_feedback, "order_feedback", VipUtil.hasOrder(context))

        AnalyticsHub.newBuilder()
            .setDescription("弹出菜单展示")
            .setEventId(92000)
            .setValue(16)
            .build().report(context)
        BiReport.trackEvent("da_click_main_page_menu")
    }

    private fun hideMenuPopup() {
        popupWindow?.dismiss()
    }

    private fun addMenuItem(view: View, id: Int, tag: String?, visible: Boolean = true) {
        // A row id missing from the layout is skipped. The tag and the listener go on the row's
        // parent, so the whole row is clickable and reaches onClick.
        val item = view.findViewById<TextView>(id) ?: return
        val container = item.parent!! as ViewGroup
        if (visible) {
            container.tag = tag
            container.setOnClickListener(this)
        } else {
            container.visibility = View.GONE
        }
    }

    private fun initAddButton() {
        val button = rootView.findViewById<Button>(R.id.add_but)
        button.visibility = View.VISIBLE
        button.setOnClickListener { onAddClick(it) }
    }

    private fun onAddClick(view: View) {
        // A second tap within a second, or a blocking state toast, stops the add flow before any
        // state changes.
        if (isDoubleClick()) return
        if (ToastHelper.showStateToast(context)) return

        adapter.setShowAdd(false)
        unregisterAndSendDelete()

        val intent = Intent(context, AddGameActivity::class.java)
        context.startActivity(intent)

        // Records once that the add button has been tapped; later taps find the flag set and skip
        // the write.
        if (!SpManager.getBoolean(context, "sundry_config", "has_tap_add_btn", false)) {
            SpManager.putBoolean(context, "sundry_config", "has_tap_add_btn", true)
        }

        AnalyticsHub.newBuilder()
            .setDescription("点击【+】")
            .setEventId(34000)
            .build().report(context)
        AnalyticsHelper.logEvent(context, "click_plus")

        BiReport.trackEvent("da_click_main_page_add_btn")
    }

    private fun onTitleClick(view: View) {
    }

    private fun isDoubleClick(): Boolean {
        // Only an accepted click updates the stored time: taps at 0, 600 and 1200 ms are accepted,
        // rejected and accepted, because the third is measured from 0, not 600.
        val currentTime = System.currentTimeMillis().toDouble()
        if (Math.abs(currentTime - lastClickTime) < 1000.0) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    private fun sendDeleteBroadcast() {
        if (AppSettings.editMode().value) {
            val intent = Intent("$packageName.action.dele")
            intent.setPackage(packageName)
            context.sendBroadcast(intent)
        }
    }

    fun animateMenuButton() {
        // Squeezes the button to zero width over 200 ms, swaps its look, then grows it back. The
        // listener is added right after start, while the animation is still running.
        val scaleX = ObjectAnimator.ofFloat(menuButton, "scaleX", 1.0f, 0.0f)
        scaleX.duration = 200
        scaleX.start()

        scaleX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val tag = menuButton.tag.toString()
                // The tag decides the swap: the menu icon becomes the done text tagged edit_over,
                // and edit_over goes back to the 24 dp menu icon. Any other tag keeps the current
                // look.
                if ("ib_menuorcontent".equals(tag, true)) {
                    val lp = menuButton.layoutParams
                    lp.height = DisplayUtil.dp2px(context, 24f)
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    ViewBackgroundUtil.setBackground(menuButton, null)
                    menuButton.setBackgroundColor(0)
                    menuButton.setText(R.string.menu_over)
                    menuButton.tag = "edit_over"
                } else if ("edit_over".equals(tag, true)) {
                    val lp = menuButton.layoutParams
                    lp.height = DisplayUtil.dp2px(context, 24f)
                    lp.width = DisplayUtil.dp2px(context, 24f)
                    menuButton.setText("")
                    menuButton.setBackgroundResource(R.drawable.icn_more)
                    menuButton.tag = "ib_menuorcontent"
                }
                menuButton.clearAnimation()
                val scaleUp = ObjectAnimator.ofFloat(menuButton, "scaleX", 0.0f, 1.0f)
                scaleUp.duration = 200
                scaleUp.start()
            }
        })
    }

    fun setFirstLayoutVisibility(visibility: Int) {
        // Only GONE and VISIBLE are applied; any other value, such as INVISIBLE, leaves the layout
        // unchanged.
        when (visibility) {
            View.GONE -> firstRelativeLayout.visibility = View.GONE
            View.VISIBLE -> firstRelativeLayout.visibility = View.VISIBLE
        }
    }

    private fun scrollToLastUsedItem() {
        // Finds the last app cell in the main grid and scrolls it into view, so it is neither
        // below the screen nor under the title bar.
        val addPosition = adapter.getTypeStart(0)
        val size = adapter.getAppList().size
        Log.d(TAG, "use app size = $size, addPostionId = $addPosition, childCount = ${gridView.childCount}")
        if (size == 0) {
            return
        }
        val index = addPosition + size - 1
        if (index < gridView.childCount) {
            val childView = gridView.getChildAt(index)
            Log.d(TAG, "childView = $childView")
            if (childView == null) {
                return
            }
            val scrollY = scrollView.scrollY.toFloat()
            val metrics = DisplayMetrics()
            fragmentActivity.windowManager.defaultDisplay.getMetrics(metrics)
            val heightPixels = metrics.heightPixels
            val location = IntArray(2)
            childView.getLocationOnScreen(location)
            val rawX = location[0]
            val rawY = location[1]
            Log.d(TAG, "scrollY = $scrollY, heightPixels = $heightPixels, rawX = $rawX, rawY = $rawY")
            // For a cell that runs past the screen bottom, the scroll moves by the overflow: with
            // a 2000 px screen, rawY 1900 and a 200 px cell, y1 is 100.
            if (childView.height + rawY >= heightPixels) {
                val y1 = rawY - heightPixels + childView.height
                Log.d(TAG, "y1 = $y1")
                scrollView.scrollBy(0, y1)
                Log.d(TAG, "x = ${childView.x}, y = ${childView.y},scrollY = ${scrollView.scrollY}")
            }
            val titleBarHeight = titleBar.height
            Log.d(TAG, "titleBarHeight = $titleBarHeight")
            if (rawY < titleBarHeight) {
                // For a cell above the title bar, y2 is negative, so the view scrolls up by the
                // gap plus the status bar height.
                val y2 = rawY - (titleBarHeight + StatusBarUtils.getStatusBarHeight(context))
                Log.d(TAG, "y2 = $y2")
                scrollView.scrollBy(0, y2)
            }
        }
    }

    companion object {
        private const val TAG = "MainFragment"
        /**
         * Shared by every instance, so a recreated fragment keeps the first-start value set in
         * onAttach.
         */
        private var firstStart = false
    }

    fun addNewApp(item: AppInfo, uid: Int = -1) {
        // Adds the app to the main list only when it is missing from both the space-1 list and the
        // main list, then adds it to every space grid that lacks it.
        pendingAnimation = true
        val list = adapter.getAppList()
        val pkg = item.getAppPackageName() ?: return
        if (isAppNotAdded(pkg) && isEligibleApp(list, item, 0)) {
            adapter.notifyDataSetChanged()
            if (firstRelativeLayout.visibility == View.GONE) {
                setFirstLayoutVisibility(View.VISIBLE)
            }
        }
        val gridCount = containerLayout.getGridViewListSize()
        for (i in 0 until gridCount) {
            val gv = containerLayout.getGridView(i) ?: break
            val gridUid = gv.getTag().toString().toInt()
            val platforms = InitialData.getInstance(context).getAppListWithLocal(-1, gridUid)
            if (isEligibleApp(platforms, item, gridUid)) {
                containerLayout.refreshGridView(platforms, i)
            }
            // Marks which grid animates the add: with no uid, the last grid; otherwise, the grid
            // at index uid - 1, so uid 3 marks index 2.
            if (uid == -1) {
                if (i == containerLayout.getGridViewListSize() - 1) {
                    gv.setNeedAddAnimation(true)
                }
            } else if (i == uid - 1) {
                gv.setNeedAddAnimation(true)
            }
        }
    }

    /**
     * Sorts an incoming app into three paths: multi-space, a free-mode duplicate, or a plain add
     * to the main grid.
     */
    private fun handleInstallBroadcast(prefix: AppInfo) {
        installPkgName = prefix.getAppPackageName()
        if (installPkgName == null) {
            return
        }
        Log.d(TAG, "onReceive: installPkgName = $installPkgName")
        val addedList = InitialData.getInstance(context).getAppListByUid(-1)
        var isAddedApp = false

        for (item in addedList) {
            if (item.getAppPackageName() == prefix.getAppPackageName()) {
                isAddedApp = true
                break
            }
        }
        if (!isAddedApp && VipUtil.canShareSpace(context)) {
            for (item in InitialData.getInstance(context).getAppListByUid(1)) {
                if (item.getAppPackageName() == prefix.getAppPackageName()) {
                    isAddedApp = true
                    break
                }
            }
        }
        // The count includes the main grid. For example, with two space grids, totalNum is 3; an
        // app already in the main list and in both grids gives totalContainNum 3, so a new space
        // is made and the app is installed there. Otherwise, a grid is added and the app goes in
        // as a placeholder.
        val totalNum = containerLayout.getGridViewListSize() + 1
        if (VipUtil.isMultiSpace(context)) {
            val totalContainNum = containerLayout.countDuplicates(prefix) + if (isAddedApp) 1 else 0
            LogUtil.d(TAG, "onReceive: totalNum = $totalNum totalContainNum = $totalContainNum")
            if (totalNum - totalContainNum == 0) {
                val nextUid = containerLayout.getNextUid()
                containerLayout.addGridViews(1)
                addNewApp(prefix, nextUid)
                startInstall(prefix, nextUid, prefix.getPath())
            } else {
                containerLayout.addGridViews(1)
                prefix.setPreToList(true)
                addNewApp(prefix)
            }
        } else if (isAddedApp) {
            // A free-mode duplicate goes to the space found by package name. A grid is added when
            // that uid is past the current count or its list is empty, and the grid at uid - 1
            // animates.
            val nextUid = containerLayout.findIndexForName(prefix.getAppPackageName())
            LogUtil.d(TAG, "free onReceive: totalNum = $totalNum nextUid = $nextUid")
            val freeModeList = InitialData.getInstance(context).getAppListWithLocal(-1, nextUid)
            if (nextUid + 1 > totalNum || freeModeList.isEmpty()) {
                containerLayout.addGridViews(1)
            }
            if (isEligibleApp(freeModeList, prefix, nextUid)) {
                containerLayout.refreshGridView(freeModeList, nextUid - 1)
            }
            containerLayout.getGridView(nextUid - 1)?.let {
                it.setNeedAddAnimation(true)
            }
            startInstall(prefix, nextUid, prefix.getPath())
        } else {
            addToMainList(prefix)
        }
    }

    private fun addToMainList(item: AppInfo) {
        // Arms the post-add animation, shows the main section and starts the install into space 0.
        // The extra full redraw happens only if the app was actually appended.
        pendingAnimation = true
        val added = isEligibleApp(adapter.getAppList(), item, 0)
        if (firstRelativeLayout.visibility == View.GONE) {
            setFirstLayoutVisibility(View.VISIBLE)
        }
        startInstall(item, 0, item.getPath())
        adapter.notifyData()
        if (added) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The name aside, this returns false when the list is null or the app is null or already
     * present (package names compared case-insensitively). Otherwise it appends a copy with the
     * given uid to the list and returns true.
     */
    private fun isEligibleApp(list: MutableList<AppInfo>?, gridOfIcon: AppInfo?, uid: Int): Boolean {
        list ?: return false
        gridOfIcon ?: return false

        for (item in list) {
            if (gridOfIcon.getAppPackageName().equals(item.getAppPackageName(), true)) {
                return false
            }
        }
        AppInfo(gridOfIcon).apply {
            setUid(uid)
        }.also {
            list.add(it)
        }
        return true
    }

    private fun startInstall(app: AppInfo, uid: Int, fileType: String) {
        val manager = AppListManager.getInstance()
        manager.init(context)
        // Nothing is posted when buildAppInfo returns null. On success, scrolling is enabled on
        // the grid tagged with the uid, the add-animation state is set and message 1 carries the
        // save path and package.
        val result = manager.buildAppInfo(app.getAppPackageName(), uid, false, fileType)
        if (result != null) {
            for (i in 0 until containerLayout.getGridViewListSize()) {
                val gv = containerLayout.getGridView(i)
                if (gv.getTag().toString().toInt() == uid) {
                    gv.setAllowScroll(true)
                    AddAppState.setAddAnim(true)
                    isInstallStarted = true
                }
            }
            val data = arrayOf(result.savePath, result.packageName)
            val msg = handler.obtainMessage(1).apply {
                obj = data
                arg1 = uid
            }
            handler.sendMessage(msg)
        }
    }

    private fun isAppNotAdded(packageName: String): Boolean {
        // Looks only at the space-1 list; true means the package is not there.
        val list = InitialData.getInstance(context).getAppListByUid(1)
        for (item in list) {
            if (item.getAppPackageName() == packageName) {
                return false
            }
        }
        return true
    }

    inner class AppStateBroadCast : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent?) {
            intent ?: return
            val action = intent.action ?: return
            if (action == "$packageName.action.dlist") {
                val type = intent.getIntExtra("type", 0)
                // A type equal to minAttempts carries a serialized app to add; maxAttempts carries
                // a package, uid and APK path to install straight away.
                if (type == AppListManager.minAttempts) {
                    val info = intent.getSerializableExtra("app_info") as InstalledApp?
                        ?: return
                    handleInstallBroadcast(info.toPlatformItem(context))
                } else if (type == AppListManager.maxAttempts) {
                    val uid = intent.getIntExtra("user", 0)
                    val pkg = intent.getStringExtra("pkg")
                    val apkPath = intent.getStringExtra("apkPath")
                    if (pkg.isNullOrEmpty()) return
                    // For a space other than the main one, placeholders are dropped from the main
                    // list before it reloads; for the main space, the grid is only redrawn.
                    if (uid != 0) {
                        if (adapter.getAppList().removeAll { it.isPreToListFlag() }) {
                            addAppToList(adapter.getAppList())
                        }
                    } else {
                        adapter.notifyDataSetChanged()
                    }
                    refreshOtherGridViews(uid)
                    val manager = AppListManager.getInstance()
                    manager.init(context)
                    val result = manager.buildAppInfo(pkg, uid, false, apkPath)
                    if (result != null) {
                        val data = arrayOf(result.savePath, result.packageName)
                        val msg = handler.obtainMessage(1)
                        msg.obj = data
                        msg.arg1 = uid
                        handler.sendMessage(msg)
                    }
                    AddAppState.setSelectAdd(false)
                }
            } else if (action == "$packageName.action.switch.button") {
                val behavior = intent.getIntExtra("behavior", 0)
                Log.d(TAG, "behavior = $behavior")
                val uid = intent.getIntExtra("uid", 0)
                // Behavior 1 redraws the affected grid (the main grid for uid 0, otherwise the
                // grid at uid - 1) and flips the menu button. Behavior 2 syncs the private-space
                // cell and hides the main section when nothing is left in it.
                if (behavior == 1) {
                    if (uid == 0) {
                        adapter.notifyDataSetChanged()
                    } else {
                        containerLayout.getGridView(uid - 1)?.notifyData()
                    }
                    animateMenuButton()
                } else if (behavior == 2) {
                    adapter.showPrivateSpace = SwitchHelper.isPrivateEnabled(context)
                    if (adapter.showPrivateSpace) {
                        setFirstLayoutVisibility(View.VISIBLE)
                    } else if (adapter.itemCount == 0) {
                        setFirstLayoutVisibility(View.GONE)
                    }
                    adapter.notifyData()
                }
            } else {
                if (action == "$packageName.action.refresh.recommend") {
                    RecommendListUtil.refresh(context, true)
                    adapter.notifyDataSetChanged()
                } else if (action == "$packageName.action.update.app_save_path") {
                    ApkPathHelper.handleSavePathBroadcast(intent, adapter)
                } else if (action == "$packageName.gp_app_install") {
                    val installedPkg = intent.getStringExtra("packageName") ?: ""
                    if (TextUtils.isEmpty(installedPkg)) return
                    // Handles this package only if it is waiting on a store install. A cached APK
                    // is read and added through handleInstallBroadcast; otherwise, the package is
                    // queued into space 0.
                    if (GpInstallHelper.isPending(context, installedPkg)) {
                        if (MultiAppManager.isPackageCached(context, installedPkg)) {
                            val appInfo = PackageUtil.getArchiveInfo(
                                receiverContext,
                                MultiAppManager.getApkDirChecked(context, installedPkg)
                            )
                            if (appInfo != null) {
                                val info = InstalledApp.fromApplicationInfo(context, appInfo)
                                handleInstallBroadcast(info.toGpPlatformItem(receiverContext))
                                return
                            }
                        }
                        GpInstallHelper.add(context, 0, installedPkg)
                    }
                }
            }
        }
    }

    inner class RefreshBroadCast : BroadcastReceiver() {
        private fun refreshAppGrid() {
            RewardGuideHelper.showGuide(fragmentActivity, gridView, adapter)
        }

        override fun onReceive(receiverContext: Context, intent: Intent?) {
            Log.d(TAG, "onReceive: intent $intent")
            if (intent == null) return
            intent.action?.let { action ->
                if (action == "$packageName.action.update.vip") {
                    // A VIP change refreshes the buttons, ads and reward cells. The reward guide
                    // is reshown, after a delay, only when the cell is shown and the guide is
                    // allowed. Both guide overlays are then hidden.
                    onResumeUpdateUi()

                    if (adapter.isShowReward()) {
                        if (RewardGuideHelper.shouldShowGuide(fragmentActivity)) {
                            runWhenListenerReady(gridView.getListenerManager()) {
                                postRefreshGrid()
                            }
                        }
                    }
                    PrivateGuideHelper.hideGuide(fragmentActivity)
                    RewardGuideHelper.hideGuide(fragmentActivity)
                } else if (action == "$packageName.action.update.app") {
                    val uid = intent.getIntExtra("uid", -1)
                    // The uid picks the target: -1 refreshes everything, 0 only the main grid, and
                    // any positive uid only the space grids.
                    val update = uid == -1 || uid == 0
                    val isAdd = uid == -1 || uid > 0
                    if (update) {
                        addAppToList()
                    }
                    if (isAdd) {
                        containerLayout.refreshOrRemoveAll(true)
                    }
                }
            }
        }

        private fun postRefreshGrid() {
            // Waits 200 ms before showing the reward guide, so the grid has redrawn after the VIP
            // update.
            ThreadPool.postDelayed({ refreshAppGrid() }, 200L)
        }
    }
}
