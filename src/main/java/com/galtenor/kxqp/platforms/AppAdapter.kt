/*
 * Drives a home-screen grid that mixes several kinds of square tiles: cloned apps, recommended
 * apps, an add button, a private-space entry, a reward tile, activity or ad icons, a crown tile
 * and native ad views. Each adapter position maps to a tile type through TYPE_ORDER and countOf,
 * and getTypeStart turns a position back into an index in that type's own list. Tapping a
 * recommended app runs a chain of checks, then doAddApp clones the package on an IO thread and
 * posts a result message. onMainMessage handles that message on the main thread by ending the
 * progress dialog and the fly animation. Edit mode is shared through an AppSettings observer that
 * is registered in init and must be removed with destroy.
 */
package com.galtenor.kxqp.platforms

import analytics.AnalyticsHub
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.PowerManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppAdapterCallback
import appinfo.AppInfo
import com.galtenor.kxqp.bean.toPlatformItem
import com.galtenor.kxqp.model.ActivityInfo
import com.galtenor.kxqp.model.RewardPlace
import com.galtenor.kxqp.ui.LockAppActivity
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.ui.PriActivity
import com.galtenor.kxqp.ui.WebViewActivity
import com.galtenor.kxqp.util.ApkFileUtils
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.ActivityIconUtil
import com.galtenor.kxqp.util.BroadcastHelper
import com.galtenor.kxqp.util.ApkCopyUtil
import com.galtenor.kxqp.util.AppIconLoader
import com.galtenor.kxqp.util.AppInstallChecker
import com.galtenor.kxqp.util.AppInfoUrlBuilder
import com.galtenor.kxqp.util.AppLauncher
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.AppIconFlyAnimator
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.DeviceTypeFlags
import com.galtenor.kxqp.util.ImageLoader
import com.galtenor.kxqp.util.InstallStatistics
import com.galtenor.kxqp.util.JsonBuilder
import com.galtenor.kxqp.util.UninstallUtil
import com.galtenor.kxqp.util.MainHandler
import com.galtenor.kxqp.util.MarketLauncher
import com.galtenor.kxqp.util.MultiAppManager
import com.galtenor.kxqp.util.ObbUtil
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.PathStatistics
import com.galtenor.kxqp.util.PermissionUtil
import com.galtenor.kxqp.util.PrivateGuideHelper
import com.galtenor.kxqp.util.ProgressDialogHelper
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.RewardGuideHelper
import com.galtenor.kxqp.util.RewardManager
import com.galtenor.kxqp.util.StartAppTipHelper
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.ToastHelper
import com.galtenor.kxqp.util.ToastUtil
import com.galtenor.kxqp.util.AppUpdateChecker
import com.galtenor.kxqp.util.VipDialogs
import common.R as CommonR
import display.DensityUtils
import display.DisplayUtil
import common.CoroutineHelper.launchOnMain
import app.applist.AppConfigSync
import app.applist.AppListManager
import app.packages.ApplicationBridge
import app.applist.ClonedAppManager
import multiapp.EditGuide
import applist.ProcessHelper
import nativead.NativeIcon
import app.shortcut.IconMenuPopup
import app.model.AppInfo as RecommendAppInfo
import app.init.BiReport
import res.R
import app.context.AppSettings
import app.launcher.StoreLauncher

/**
 * 主界面面gridview
 */
class AppAdapter(private val mContext: Context) : RecyclerView.Adapter<AppAdapter.BaseViewHolder>(),
    AppAdapterCallback {

    /**
     * Switches the grid to its private-space look and behaviour: item backgrounds, holder text
     * colours, the delete badge in edit mode, uninstall-on-tap in edit mode and the private launch
     * path.
     */
    @JvmField
    var isPrivate = false

    /**
     * 是否显示私密空间位
     */
    @JvmField
    var showPrivateSpace = false

    /**
     * 是否显示添加位
     */
    private var showAdd = false

    /**
     * 是否需要显示奖赏位
     */
    private var showReward = false

    // 添加动画进行中时最后一个应用位
    private var addingView: View? = null
    /**
     * Held only while doAddApp is cloning a package; each new add releases any lock still left
     * from a previous add before acquiring its own.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var destroyed = false

    /**
     * Backing list for the type 0 tiles; setAppList copies into it and getAppList hands out this
     * same live instance.
     */
    private val appInfoList = mutableListOf<AppInfo>()

    /**
     * 是否显示推荐位
     */
    private var showRecommend = true
    /**
     * -1 means the add tile has not been measured yet; bindAdd fills it once and then keeps that
     * value.
     */
    private var addViewHeight = -1
    /**
     * Cleared by the first crown tap so later rebinds do not restart the crown animation.
     */
    private var playCrownAnim = true

    /**
     * 是否显示皇冠位
     */
    private var showVipCrown = !SwitchHelper.isVip(mContext)
    /**
     * Created on first long press, so adapters that never show the menu never build it.
     */
    private val iconMenu: IconMenuPopup by lazy { IconMenuPopup() }
    /**
     * Lazily created handler for the add flow: what 1 carries an add result, what 3 is a delayed
     * retry of an add, and what 2 is only ever removed here.
     */
    private val mainHandler: MainHandler by lazy { MainHandler { msg -> onMainMessage(msg) } }
    private val activityList = mutableListOf<ActivityInfo>()
    /**
     * Native ad tiles, placed at type 7 in TYPE_ORDER; setNativeIconList copies into it.
     */
    private val nativeIconList = mutableListOf<NativeIcon>()

    /**
     * 编辑状态变化时刷新
     */
    private val editModeListener: (Boolean) -> Unit = {
        if (it) EditGuide.increase()
        notifyData()
    }
    /**
     * Side length in pixels of every tile. It is the screen width divided by
     * DeviceTypeFlags.getFixedValue(); if that returned 4, a 1080-pixel-wide screen would give
     * 270-pixel tiles.
     */
    private val itemSize: Int

    init {
        // Registered here and removed only in destroy, so an adapter that is dropped without
        // destroy stays referenced by the settings observer list.
        AppSettings.editMode().addObserver(editModeListener)
        itemSize = DisplayUtil.getDisplayMetrics(mContext).widthPixels / DeviceTypeFlags.getFixedValue()
    }

    private fun addApp(context: Context, packageName: String, apkPath: String) {
        doAddApp(context, packageName, apkPath, true)
    }

    /**
     * @param check 文件未就绪时是否延后重试
     */
    @SuppressLint("InvalidWakeLockTag")
    private fun doAddApp(context: Context, packageName: String, apkPath: String, check: Boolean) {
        // Reads the add-in-progress flag before any work, while the check below may still hand the
        // call off to a later retry.
        val adding = isAdding
        StringBuilder().append("addApp: ").append(packageName).append(" ，").append(check).append(", ").append(adding)

        // When the application bridge is not ready yet, the add is postponed by 2.5 s as message
        // 3. Removing any pending message 3 first keeps only the newest retry. The retry calls
        // back with check=false, so it does not wait a second time.
        if (check && !ApplicationBridge.getInstance().isReady()) {
            mainHandler.removeMessages(3)
            val msg = mainHandler.obtainMessage(3)
            msg.obj = packageName
            msg.data = Bundle().apply { putString("apkPath", apkPath) }
            mainHandler.sendMessageDelayed(msg, 2500L)
            return
        }

        // isAdding lives in the companion object, so a second add started while one is running is
        // dropped silently, even when it comes from another adapter instance.
        if (isAdding) {
            return
        }
        isAdding = true

        // The progress dialog shown here is closed by onMainMessage when the result message
        // arrives.
        ProgressDialogHelper.getInstance().showProgress(context)
        val appListManager: AppListManager = AppListManager.getInstance()
        appListManager.init(context)

        // Start time of the add; it is used below to keep the result message at least 1000 ms
        // after the call.
        val startTime = System.currentTimeMillis()
        ThreadUtil.executeOnIo {
            var ret = false
            try {
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Releases a lock left over from an earlier add before replacing it, so locks
                // never pile up; release errors are ignored.
                val oldLock = wakeLock
                if (oldLock != null) {
                    runCatching { oldLock.release() }
                    wakeLock = null
                }
                // A screen-bright lock keeps the screen on while the clone runs; ON_AFTER_RELEASE
                // resets the user-activity timer when the lock is released, so the screen does not
                // turn off right away.
                val lock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "AppShortcutGridAdapter"
                )
                runCatching { lock.acquire() }
                wakeLock = lock
                InstallStatistics.recordFirstAddStartTime(context)

                PathStatistics.setDefaultCount(2)
                PathStatistics.setSessionKey(packageName)
                val addParams = HashMap<String, Any?>()
                addParams["package_name"] = packageName
                addParams["add_space"] = 0 //0属于正常空间，1属于私密空间
                addParams["add_type"] = 4
                AnalyticsHelper.logEvent(mContext, "add_app", addParams)

                //统计添加应用次数
                BiReport.trackLazy("da_add_cloned_app") {
                    mapOf(
                        "refer" to "recommend",
                        "is_first" to if (InstallStatistics.isFirstAdd(mContext)) "yes" else "no",
                        "package_name" to packageName,
                        "clone_name" to PackageInfoUtils.getAppName(mContext, packageName),
                        "cloned_vercode" to PackageInfoUtils.getVersionCode(mContext, packageName),
                        "cloned_vername" to PackageInfoUtils.getVersionName(mContext, packageName),
                        "cloned_binary" to if (ApkFileUtils.isArm64(mContext, packageName)) "64" else "32"
                    )
                }

                // Split packages are detected from the apk path, so the cloning call gets the
                // right flag for multi-apk installs.
                val splitApk = ApkCopyUtil.hasMultipleApks(File(apkPath))
                // Clones the package into user 0. The result decides both the follow-up steps
                // below and the arg1 value that onMainMessage reads.
                ret = ClonedAppManager.getInstance().addAppWithFlags(
                    mContext, 0, packageName,
                    apkPath, splitApk, true, true, true
                )
                // The follow-up steps run only after a successful clone; the block-list check can
                // start the clone ahead of time using the sort order of the freshly built app
                // info.
                if (ret) {
                    //更新已安装应用列表
                    val installed = appListManager.buildAppInfo(packageName, 0, false, apkPath)
                    ProcessHelper.getInstance().shareGame(context, 0, packageName)
                    if (ProcessHelper.getInstance().canShowShortcut(packageName, context)) {
                        ProcessHelper.getInstance().addGoogleGames(context)
                    }
                    if (AppListManager.isBlockedPackage(context, packageName)) {
                        ClonedAppManager.getInstance().preStartAppForUser(context, apkPath, packageName, installed.sortOrder)
                    }
                }
                // Only one pending result message is kept. The result sits in the Bundle under
                // arg1 (1 success, 2 failure) and not in Message.arg1, and onMainMessage reads it
                // from there.
                mainHandler.removeMessages(1)
                val msg2 = mainHandler.obtainMessage(1)
                msg2.data = Bundle().apply {
                    this.putInt("arg1", if (ret) 1 else 2)
                    this.putString("pkg", packageName)
                }

                // Delay rule: if the work took 400 ms the message waits another 1000 ms (1400 ms
                // in total); if it took 1500 ms it is sent at once. This gives the fly animation
                // time to play.
                val durationLoop = System.currentTimeMillis() - startTime
                mainHandler.sendMessageDelayed(msg2, if (durationLoop > 1000L) 0L else 1000L)
                if (lock != null) {
                    runCatching { lock.release() }
                    wakeLock = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On an exception the wake lock is still released and a result message is still
                // posted, so the progress dialog and animation are closed even when cloning
                // throws.
                val lock = wakeLock
                if (lock != null) {
                    runCatching { lock.release() }
                    wakeLock = null
                }
                mainHandler.removeMessages(1)
                val msg2 = mainHandler.obtainMessage(1)
                msg2.data = Bundle().apply {
                    this.putInt("arg1", if (ret) 1 else 2)
                    this.putString("pkg", packageName)
                }
                val durationLoop = System.currentTimeMillis() - startTime
                mainHandler.sendMessageDelayed(msg2, if (durationLoop > 1000L) 0L else 1000L)
            }

            // Cleared on both the normal and the exception path, once the result message has been
            // posted, so the next add can start.
            isAdding = false
        }
    }

    /**
     * Private mode uses its own press drawable; UseBaseHolder calls this from its init and bindApp
     * calls it again for tiles that are not installing.
     */
    private fun setItemBackground(convertView: View) {
        convertView.setBackgroundResource(if (isPrivate) R.drawable.dr_leftmenu_item_private else R.drawable.dr_leftmenu_item)
    }

    /**
     * Treats a null list as empty so the counting code never has to null-check.
     */
    private fun sizeOf(list: List<*>?): Int {
        return if (null == list) 0 else list.size
    }

    /**
     * Number of tiles of one type at the current moment. Flag-driven types give 1 or 0,
     * list-driven types give their list size (recommendations only while showRecommend is true),
     * and an unknown type throws. getItemCount, getItemViewType and getTypeStart all add up these
     * values in TYPE_ORDER, so changing a flag or list moves every later position.
     */
    private fun countOf(type: Int): Int {
        when (type) {
            0 //app icon box
            -> {
                return sizeOf(appInfoList)
            }
            1 //推荐位
            -> {
                if (showRecommend) {
                    return sizeOf(recommendList)
                }
            }
            2 //plus icon box
            -> if (showAdd) {
                return 1
            }
            3 //私密空间位
            -> {
                if (showPrivateSpace) {
                    return 1
                }
            }
            4 //award vip
            -> {
                if (showReward) {
                    return 1
                }
            }
            5 //activity, advertisement
            -> {
                return sizeOf(activityList)
            }
            6 //皇冠位
            -> {
                if (showVipCrown) {
                    return 1
                }
            }
            7 //原生广告位
            -> return sizeOf(nativeIconList)
            else -> throw IllegalStateException("Unexpected type: $type")
        }
        return 0
    }

    /**
     * Binds an activity or ad icon. The red dot needs a non-blank name plus ActivityIconUtil's
     * per-gameId flag, and the animated gif replaces the static icon until the first click.
     */
    private fun bindActivity(holder: SignIconHolder, position: Int, convertView: View) {
        val info = getItem(position) as ActivityInfo
        val tv = holder.getName()
        tv.text = info.name

        // The red-dot state is captured here and reused by the click listener below, so a click
        // clears the dot only if it was shown when the tile was bound.
        var isNeedRedPoint = false
        if (TextUtils.isEmpty(info.name).not()) {
            val name = info.name
            //过滤空格
            isNeedRedPoint = name!!.trim().isNotEmpty() && ActivityIconUtil.needRedPoint(mContext, info.gameId)
        }
        holder.getHintPoint().visibility = if (isNeedRedPoint) View.VISIBLE else View.GONE
        //gif未点击时显示
        val isNeedGif = !TextUtils.isEmpty(info.gifUrl) && ActivityIconUtil.needShowGif(mContext, info.gameId)
        ImageLoader.loadImage(mContext, info.imageUrl, R.drawable.default_icon, holder.getIcon())
        if (isNeedGif) {
            ImageLoader.loadGif(mContext, info.gifUrl, R.drawable.default_icon, holder.getGifView()) //gif
            holder.getGifView().visibility = View.VISIBLE
            holder.getIcon().visibility = View.GONE
        } else {
            holder.getGifView().visibility = View.GONE
            holder.getIcon().visibility = View.VISIBLE
        }

        // signType 1 shows the ad badge; every other value hides it, which also resets recycled
        // views.
        if (info.signType == 1) {
            holder.getSignView().visibility = View.VISIBLE
            holder.getSignView().setImageResource(R.drawable.ad_sign)
        } else {
            holder.getSignView().visibility = View.GONE //隐藏
        }

        // Clicks are throttled by isFastClick. The click marks the icon as clicked, clears the red
        // dot and gif at once without waiting for a rebind, and then acts on info.type.
        convertView.setOnClickListener(View.OnClickListener {
            if (CommonUtil.isFastClick()) {
                return@OnClickListener
            }
            ActivityIconUtil.markClicked(mContext, info.gameId)
            if (isNeedRedPoint) {
                ActivityIconUtil.clearRedPoint(mContext, info.gameId)
                holder.getHintPoint().visibility = View.GONE
            }
            if (holder.getGifView().visibility == View.VISIBLE) {
                holder.getGifView().visibility = View.GONE
                holder.getIcon().visibility = View.VISIBLE
            }
            // Type 1 opens the store for clickPkg, 2 the in-app web view, 3 the VIP purchase page
            // with source 22, and 4 an outside browser with a web-view fallback. Other types do
            // nothing here, but the click is still reported below.
            when (info.type) {
                1 -> {
                    StoreLauncher.launchStore(mContext, info.clickPkg ?: "")
                }
                2 -> {
                    WebViewActivity.start(mContext, info.clickUrl)
                }
                3 -> { //购买vip
                    NewPayActivity.start(mContext, 22)
                }
                4 -> { //调用其他浏览器打开
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(info.clickUrl)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (CommonUtil.canHandle(mContext, intent)) {
                        try {
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showText(mContext, "Permission denied")
                        }

                    } else {
                        WebViewActivity.start(mContext, info.clickUrl)
                    }
                }
            }

            //增加上报
            AnalyticsHub.getInstance().newEvent().setName("Icon位点击").setId(134000).setType(1).setParams(
                JsonBuilder.createInitialized()
                    .putValue("game_id", info.gameId).toJsonString()
            ).send(mContext)

            val eventMap = HashMap<String, Any?>()
            eventMap["icon_id"] = info.gameId
            eventMap["icon_name"] = info.name
            AnalyticsHelper.logEvent(mContext, "icon_click", eventMap)
        })
    }

    /**
     * Binds the add tile. If no activity resolves for AddGameActivity the tile is hidden; it is
     * never made visible again on a later bind.
     */
    private fun bindAdd(convertView: View) {
        val intent = Intent(mContext, AddGameActivity::class.java)
        //如果不能找到activity就隐藏
        val resolveInfo = mContext.packageManager.resolveActivity(intent, 64)
        // The click handler is attached even when the tile has been hidden.
        if (resolveInfo == null) {
            convertView.visibility = View.GONE
        }

        convertView.setOnClickListener { onAddClick() }

        // measure(0, 0) passes UNSPECIFIED specs, so the cached height is the tile's natural
        // height; it is measured only on the first bind.
        if (addViewHeight == -1) {
            convertView.measure(0, 0)
            addViewHeight = convertView.measuredHeight
        }
    }

    /**
     * A tap while edit mode is on only leaves edit mode. A pending state toast blocks the tap.
     * Otherwise AddGameActivity opens as a new task with a zoom animation.
     */
    private fun onAddClick() {
        // Setting editMode to false also fires editModeListener, which refreshes the grid.
        if (AppSettings.editMode().get()) {
            AppSettings.editMode().set(false)
            return
        }
        if (ToastHelper.showStateToast(mContext)) {
            return
        }

        // Both branches open the same activity; only the analytics differ between the private
        // screen and the main screen.
        val intent: Intent
        if (mContext is PriActivity) {
            intent = Intent(mContext, AddGameActivity::class.java)
            AnalyticsHub.getInstance().newEvent().setName("点击私密空间主界面添加按钮").setId(97000).setType(3)
                .useDefaultParams().send(mContext)
        } else {
            intent = Intent(mContext, AddGameActivity::class.java)
            AnalyticsHelper.logEvent(mContext, "click_plus")
            BiReport.track("da_click_main_page_add_btn")
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mContext.startActivity(
            intent,
            ActivityOptions.makeCustomAnimation(mContext, R.anim.zoom_in, R.anim.zoom_out).toBundle()
        )
    }

    /**
     * Turns an adapter position into the object in that type's own list by subtracting the type's
     * start offset. With the crown, private tile, 2 activities and 3 apps shown, position 5 is
     * type 0 starting at 4, so it gives appInfoList[1]. The add, private, reward and crown types
     * have no backing object and give null.
     */
    private fun getItem(position: Int): Any? {
        val type = getItemViewType(position)
        return when (type) {
            0 //app icon box
            -> appInfoList[position - getTypeStart(type)]
            1 //推荐位
            -> recommendList[position - getTypeStart(type)]
            2, 3, 4
            -> null
            5 //activity, advertisement
            -> activityList[position - getTypeStart(type)]
            7 -> nativeIconList[position - getTypeStart(type)] //原生广告位
            else -> null
        }
    }

    /**
     * Binds a recommended-app tile. In edit mode it shakes and shows a delete badge, and a tap
     * then removes the item from the shared recommendList instead of installing it. Outside edit
     * mode a tap runs the install flow in onConfirm.
     */
    private fun bindRecommend(holder: UseIconHolder, index: Int, convertView: View) {
        // Callers must pass a position inside the recommend range, or the cast or the !! that
        // follows fails.
        val info = getItem(index) as RecommendAppInfo?
        AppIconLoader.loadIconByPath(mContext, info!!.packageName, info.iconSavePath, holder.getIcon())
        holder.getName().text = info!!.appName
        holder.getIcon().visibility = View.VISIBLE
        holder.getName().visibility = View.VISIBLE
        holder.getHintPoint().visibility = View.VISIBLE
        // Both branches set the badge image; the else branch also stops the shake, because
        // recycled views may still be animating.
        if (AppSettings.editMode().get()) {
            holder.getDeleteView().setImageResource(R.drawable.icon_dele)
            holder.getDeleteView().visibility = View.VISIBLE
            holder.getIcon().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake))
            holder.getDeleteView().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake))
        } else {
            holder.getDeleteView().setImageResource(R.drawable.icon_dele)
            holder.getDeleteView().visibility = View.GONE
            holder.getDeleteView().clearAnimation()
            holder.getIcon().clearAnimation()
        }

        // A long press enters edit mode unless a state toast is shown instead.
        convertView.setOnLongClickListener {
            if (!ToastHelper.showStateToast(mContext)) {
                AppSettings.editMode().set(true)
            }
            true
        }
        convertView.setOnClickListener(object : View.OnClickListener {
            fun canClick(): Boolean {
                // Removing from recommendList here changes the companion list, so every adapter
                // sharing it loses this recommendation.
                if (AppSettings.editMode().get()) {
                    recommendList.remove(info)
                    notifyData()
                    return false
                }
                if (ToastHelper.showStateToast(getContext())) {
                    return false
                }
                // The recommended app must still be installed on the device, since its apk is what
                // gets cloned; if not, a toast appears and nothing else happens.
                val installed = PackageInfoUtils.getPackageInfo(getContext(), info.packageName) != null
                if (!installed) {
                    Toast.makeText(getContext(), R.string.uninstall, Toast.LENGTH_SHORT).show()
                }
                return installed
            }

            // Runs after the start tip is confirmed: it reports the click, lets AppInstallChecker
            // gate the add, and then checks obb data before choosing the apk source.
            fun onConfirm(v: View) {
                PathStatistics.setDefaultCount(2)
                val pkg = info.packageName
                AnalyticsHub.getInstance().newEvent().setName("点击主界面推荐位").setId(112000)
                    .setParams(AppInfoUrlBuilder.buildUrl(getContext(), 0, pkg)).sendNow(getContext())
                AnalyticsHelper.logEvent(getContext(), "click_recommended")
                // The lambda runs only if AppInstallChecker lets the add go ahead.
                AppInstallChecker.getInstance().checkAndRun(getContext(), info.toPlatformItem(getContext())) {
                    val obbCallback = object {
                        fun onCancel() {
                        }

                        // Cancels any pending message 2, starts the clone from the installed app's
                        // apk path and plays the fly-in animation at the same time.
                        fun onLocalApk() {
                            mainHandler.removeMessages(2)
                            addApp(getContext(), pkg, PackageInfoUtils.getApkPath(getContext(), pkg))
                            playAddAnimation(
                                getContext(), v, holder.getHintPoint(), holder.getIcon(),
                                holder.getName(), info
                            )
                        }

                        // Same as onLocalApk, except the apk directory comes from
                        // MultiAppManager's checked cache path.
                        fun onObbApk() {
                            mainHandler.removeMessages(2)
                            addApp(getContext(), pkg, MultiAppManager.getApkDirChecked(getContext(), pkg))
                            playAddAnimation(
                                getContext(), v, holder.getHintPoint(), holder.getIcon(),
                                holder.getName(), info
                            )
                        }
                    }
                    // A game whose apk and obb the host keeps is added from that copy.
                    ObbUtil.checkObb(getContext(), pkg, {
                        // If the obb check passes, the source depends on whether MultiAppManager
                        // has the package cached; if it fails, onCancel is called and does
                        // nothing.
                        if (MultiAppManager.isPackageCached(getContext(), pkg)) obbCallback.onObbApk() else obbCallback.onLocalApk()
                    }, { obbCallback.onCancel() })
                }
            }

            // Config sync runs on an IO thread and does not wait for the tip, so it may finish
            // before or after the user confirms.
            override fun onClick(v: View) {
                if (canClick()) {
                    ThreadUtil.executeOnIo { AppConfigSync.requestConfig(getContext(), info.packageName) }
                    StartAppTipHelper.showTipForApp(getContext(), info) { onConfirm(v) }
                }
            }
        })
    }

    private fun bindPrivate(convertView: View) {
        convertView.setOnClickListener { onPrivateClick() }
    }

    /**
     * Same edit-mode and state-toast gates as onAddClick. With private access the lock screen
     * opens with PriActivity as its target; without it the payment page opens with source 2, and
     * the guide is marked so it does not pop up again. The click is reported in both cases.
     */
    private fun onPrivateClick() {
        if (AppSettings.editMode().get()) {
            AppSettings.editMode().set(false)
            return
        }
        if (ToastHelper.showStateToast(mContext)) {
            return
        }

        if (SwitchHelper.hasPrivateAccess(mContext)) {
            val intent = Intent(mContext, LockAppActivity::class.java)
            intent.putExtra("targetActivity", PriActivity::class.java.name)
            intent.putExtra("from", 1)
            mContext.startActivity(intent)
        } else {
            PrivateGuideHelper.setNeverPopGuide(mContext)
            NewPayActivity.start(mContext, 2)
        }

        AnalyticsHub.getInstance().newEvent().setName("点击私密空间").setId(97000).setType(1)
            .setParams(
                JsonBuilder.createInitialized().putValue("VipType", SwitchHelper.getVipType(mContext)).toJsonString()
            ).send(mContext)

        AnalyticsHelper.logEvent(mContext, "click_privacy_space")
        BiReport.track("da_click_main_page_private_zone")
    }

    /**
     * Binds a cloned-app tile: alpha from dimApp/resetAlpha, the installing overlay, the launch
     * click, the edit hint and badge, and the long-press icon menu.
     */
    private fun bindApp(holder: UseHolder, position: Int, convertView: View) {
        val app = getItem(position) as AppInfo
        // Alpha is stored on the AppInfo rather than the view, so a dimmed app stays dimmed after
        // rebinds until resetAlpha.
        convertView.alpha = app.alpha

        //添加动画进行中时记住最后一个应用位
        if (AppIconFlyAnimator.getAnimating() && (position - getTypeStart(0) == appInfoList.size - 1)) {
            // Remembers the view of the last app slot while the fly animation runs;
            // finishAddAnimation later plays the icon fly onto it.
            addingView = convertView
        }

        holder.getName().text = app.getAppName()

        AppIconLoader.loadIconForApp(mContext, app, holder.getIcon())
        // holder.installing was copied from the app in onBindViewHolder just before this call;
        // installing tiles hide the front image and use the pressed colour.
        if (holder.installing) {
            holder.getFront().visibility = View.GONE
            convertView.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.app_main_press_multiple))
        } else {
            holder.getFront().visibility = View.VISIBLE
            setItemBackground(convertView)
        }
        // canLaunch gates the tap in order: storage permission for arm64 apps,
        // cancel-while-installing, state toast, edit mode, and for non-private apps the market
        // install check. Only a true result leads to the update check and launch.
        convertView.setOnClickListener(object : View.OnClickListener {
            fun canLaunch(): Boolean {
                // Arm64 apps need storage permission; without it the tap is ignored.
                if (app.isArm64() && !PermissionUtil.hasStoragePermission(getContext())) {
                    return false
                }

                // Tapping a tile that is still installing cancels the install: the flag is
                // cleared, a cancel broadcast restricted to this app's own package is sent, and
                // the fly animation and progress dialog are shown.
                if (holder.installing) {
                    app.setInstalling(false)
                    val downbCast = Intent(getContext().packageName + ".action.dlist")
                        .putExtra("type", AppListManager.TYPE_CANCEL)
                        .putExtra("user", app.getUid())
                        .putExtra("pkg", app.getAppPackageName())
                        .putExtra("isArm64", app.isArm64())
                        .putExtra("apkPath", app.getPath())
                        .setPackage(getContext().packageName)
                    getContext().sendBroadcast(downbCast)
                    AppIconFlyAnimator.playIconFly(
                        getContext(), holder.getRoot(), holder.getHintPoint(),
                        holder.getName(), holder.getFront()
                    )
                    ProgressDialogHelper.getInstance().showProgress(getContext())
                    return false
                }
                // A pending state toast blocks the launch.
                if (ToastHelper.showStateToast(getContext())) {
                    return false
                }
                // In edit mode a tap never launches; only the private grid offers uninstall from
                // it.
                if (AppSettings.editMode().get()) {
                    if (isPrivate) {
                        UninstallUtil.showUninstallDialog(getContext(), this@AppAdapter, getAppList(), app)
                    }
                    return false
                }
                val eventParam = HashMap<String, Any?>()
                eventParam["package_name"] = app.getAppPackageName()
                eventParam["add_space"] = app.getUid()
                AnalyticsHelper.logEvent(getContext(), "click_launch_clone_app", eventParam)

                // Outside the private grid the market check decides whether to launch; if its
                // callback reports success the app is removed from the grid.
                if (!isPrivate) {
                    return MarketLauncher.getInstance().checkMultiAppInstall(getContext(), app) { success ->
                        if (success) {
                            appInfoList.remove(app)
                            notifyData()
                        }
                    }
                }
                return true
            }

            // The launch waits for the update check callback; private apps open in the private
            // zone, others through the normal icon launcher.
            override fun onClick(v: View) {
                if (canLaunch()) {
                    AppUpdateChecker.checkUpdate(getContext(), app, isPrivate) {
                        if (isPrivate) {
                            AppLauncher.openPrivateZone(getContext(), app)
                        } else {
                            AppLauncher.onIconClick(getContext(), app)
                        }
                    }
                }
            }
        })

        // The edit hint shows until EditGuide has been counted once; editModeListener increments
        // the count each time edit mode turns on.
        if (EditGuide.getCount() == 0) {
            holder.getEditView().setImageResource(R.drawable.edit_icon_position_hint)
            holder.getEditView().visibility = View.VISIBLE
        } else {
            holder.getEditView().visibility = View.GONE
        }

        // In private mode the edit view doubles as a delete badge while edit mode is on; both
        // branches reset the image because views are recycled.
        if (isPrivate) {
            if (AppSettings.editMode().get()) {
                holder.getEditView().setImageResource(R.drawable.icon_dele)
                holder.getEditView().visibility = View.VISIBLE
                holder.getIcon().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake))
                holder.getEditView().startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake))
            } else {
                holder.getEditView().setImageResource(R.drawable.icon_dele)
                holder.getEditView().visibility = View.GONE
                holder.getEditView().clearAnimation()
                holder.getIcon().clearAnimation()
            }
        }

        // A long press opens the icon menu for this position unless a state toast is shown
        // instead.
        convertView.isLongClickable = true
        convertView.setOnLongClickListener { view ->
            if (!ToastHelper.showStateToast(mContext)) {
                iconMenu.show(mContext, view, position, app, this, isPrivate)
            }
            true
        }
    }

    /**
     * Main-thread end of the add flow. Message 1 reports a finished add and message 3 retries an
     * add that was postponed because the bridge was not ready.
     */
    private fun onMainMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                StringBuilder().append("GZPTEST ANIM_CALLBACK 收到回调,结束动画 msg.arg1=")
                    .append(msg.arg1).append(" msg.arg2=").append(msg.arg2)

                // Success is read from the Bundle's arg1 key set by doAddApp; Message.arg1 itself
                // is never set by that code.
                val data: Bundle? = msg.data
                val ret = data != null && data.getInt("arg1") == 1
                var pkg = ""
                if (data != null) {
                    pkg = data.getString("pkg", "") ?: ""
                }
                // Only a successful add sends the update broadcast; the animator result, the
                // progress close and the auto-start call run either way.
                if (ret) { //安装成功
                    BroadcastHelper.sendUpdateBroadcast(mContext, 0)
                }

                AppIconFlyAnimator.notifyResult(ret)
                ProgressDialogHelper.getInstance().finishProgress()
                // Auto-start receives an empty package name if the message had no Bundle.
                AppLauncher.autoStartIfEnabled(mContext, 0, pkg, "recommend_auto")
            }
            // Retries with check=false, so the bridge-ready test is skipped. The saved apk path is
            // used, or the installed app's path if none was saved; an empty package name is
            // ignored.
            3 -> {
                val pkg = msg.obj as? String ?: ""
                if (pkg.isNotEmpty()) {
                    doAddApp(mContext, pkg, msg.data?.getString("apkPath") ?: PackageInfoUtils.getApkPath(mContext, pkg), false)
                }
            }
        }
    }

    /**
     * The click is reported only when a reward place exists. Without a network connection a toast
     * is shown and the guide is not started, and fast repeat clicks are ignored.
     */
    private fun onRewardClick(info: RewardPlace?) {
        //点击上报图标id
        if (info != null) {
            AnalyticsHub.getInstance().newEvent().setId(129000).setType(1).setParams(
                JsonBuilder.createInitialized()
                    .putString("event_id", RewardManager.getOrLoadRuleInfo(mContext).eventId)
                    .putValue("location", info.placeId)
                    .toJsonString()
            ).send(mContext)
            BiReport.track("da_click_rewarded_icon")
        }

        if (!AccelerateHelper.instance.isNetworkAvailable()) {
            ToastUtil.showRes(mContext, R.string.network_error)
            return
        }
        if (CommonUtil.isFastClick()) {
            return
        }
        RewardGuideHelper.start(mContext)
    }

    /**
     * Turns off future crown autoplay and lets a running animation finish its current cycle, since
     * one-shot stops it at the last frame. Then the click is reported and the pay dialog opens.
     */
    private fun onCrownClick(drawable: AnimationDrawable?) {
        playCrownAnim = false
        if (drawable != null && drawable.isRunning) {
            drawable.isOneShot = true
        }

        AnalyticsHub.getInstance().newEvent().setName("Icon位皇冠").setId(92000).setType(21)
            .useDefaultParams().send(mContext)
        AnalyticsHelper.logEvent(mContext, "click_icon_vip_crown")
        // Requires the adapter's context to be an Activity; any other context fails this cast.
        VipDialogs.showPayDialog(mContext as Activity, 17)
        BiReport.track("da_click_main_page_vip_gif")
    }

    /**
     * 推荐应用飞入的添加动画，结束后恢复原位的显示
     */
    private fun playAddAnimation(
        context: Context, addView: View, point: ImageView, icon: ImageView,
        text: TextView, appInfo: RecommendAppInfo
    ) {
        // Hides the tapped tile's contents while its icon flies into place; they are shown again
        // only if the animation is cancelled.
        point.visibility = View.GONE
        icon.visibility = View.GONE
        text.visibility = View.GONE

        // The fly target is the parent's child at the index of the first recommended position, so
        // it matches the adapter position only while the grid's child indices line up with
        // positions.
        val parent = addView.parent as ViewGroup?
        if (parent != null) {
            val target = parent.getChildAt(getTypeStart(1))
            if (target != null) {
                AppIconFlyAnimator.playSwapAnimation(context, addView, target, appInfo, object : AppIconFlyAnimator.Callback {
                    override fun onCancelled() = showViews(point, icon, text)
                })
            }
        }
    }

    private fun showViews(point: ImageView, icon: ImageView, text: TextView) {
        point.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
        text.visibility = View.VISIBLE
    }

    /**
     * The identity check matters: passing the adapter's own list back would clear it and then copy
     * nothing. The caller must refresh the grid itself.
     */
    fun setActivityList(activityInfoList: List<ActivityInfo>) {
        if (activityInfoList !== activityList) {
            activityList.clear()
            activityList.addAll(activityInfoList)
        }
    }

    /**
     * Same identity check and copy as setActivityList, for native ad tiles.
     */
    fun setNativeIconList(nativeIconList: List<NativeIcon>) {
        if (nativeIconList !== this.nativeIconList) {
            this.nativeIconList.clear()
            this.nativeIconList.addAll(nativeIconList)
        }
    }

    fun setShowAdd(show: Boolean) {
        showAdd = show
    }

    fun setShowRecommend(show: Boolean) {
        showRecommend = show
    }

    /**
     * 是否需要显示奖赏位
     */
    fun setShowReward(needShowReward: Boolean): Boolean {
        // Returns true only when the value actually changed. For example, calling it with true
        // while the reward tile is already shown returns false and changes nothing, so the caller
        // can skip a refresh.
        val isNeeddingChange = showReward == needShowReward
        return if (isNeeddingChange) {
            false
        } else {
            showReward = needShowReward
            true
        }
    }

    /**
     * 是否需要显示皇冠位
     */
    fun setShowVipCrown(show: Boolean): Boolean {
        // Same changed-only contract as setShowReward, for the crown tile.
        val isNeeddingChange = showVipCrown == show
        return if (isNeeddingChange) {
            false
        } else {
            showVipCrown = show
            true
        }
    }

    /**
     * Plays the icon fly onto the app slot remembered by bindApp. It does nothing unless the
     * animator is running and a slot was recorded, and it clears the slot so it runs at most once
     * per add.
     */
    fun finishAddAnimation() {
        if (AppIconFlyAnimator.getAnimating()) {
            val view = addingView
            if (view != null) {
                mainHandler.removeMessages(2)
                // Relies on every UseBaseHolder-based holder storing itself in the view tag during
                // init.
                val holder = view.tag as UseHolder
                AppIconFlyAnimator.playIconFly(mContext, view, holder.getHintPoint(), holder.getName(), holder.getFront())
                ProgressDialogHelper.getInstance().showProgress(mContext)
                addingView = null
            }
        }
    }

    fun getActivityList(): List<ActivityInfo> {
        return activityList
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show up on the next
     * refresh.
     */
    fun getAppList(): MutableList<AppInfo> {
        return appInfoList
    }

    fun getTotalCount(): Int {
        return itemCount
    }

    /**
     * 返回某类型在列表中的起始位置
     */
    fun getTypeStart(type: Int): Int {
        // Adds up the counts of every type before the requested one in TYPE_ORDER. The result does
        // not depend on whether the requested type itself has any tiles; an unknown type throws.
        var offset = 0
        for (i in TYPE_ORDER) {
            if (type == i) {
                return offset
            }
            offset += countOf(i)
        }
        throw IllegalStateException("Unexpected type: $type")
    }

    fun getContext(): Context {
        return mContext
    }

    fun getNativeIconList(): MutableList<NativeIcon> {
        return nativeIconList
    }

    /**
     * Posts the full refresh to the main thread, so it is safe to call from the IO-side callbacks.
     */
    override fun notifyData() {
        launchOnMain { notifyDataSetChanged() }
    }

    override fun deleteApp(appInfo: AppInfo) {
        UninstallUtil.showUninstallDialog(mContext, this, getAppList(), appInfo)
    }

    /**
     * Copies into the adapter's own list, with the same identity check as setActivityList.
     */
    override fun setAppList(appList: List<AppInfo>) {
        if (appList !== appInfoList) {
            appInfoList.clear()
            appInfoList.addAll(appList)
        }
    }

    fun isShowReward(): Boolean {
        return showReward
    }

    /**
     * Total tiles across all types; changing a flag or a list changes this on the next layout.
     */
    override fun getItemCount(): Int {
        var count = 0
        for (i in TYPE_ORDER) {
            count += countOf(i)
        }
        return count
    }

    /**
     * Walks TYPE_ORDER and keeps a running total. The first type whose total goes above the
     * position owns it: with crown 1, private 1 and activities 2, position 3 falls in type 5
     * (total 4). A position beyond the total throws.
     */
    override fun getItemViewType(position: Int): Int {
        var offset = 0
        for (type in TYPE_ORDER) {
            offset += countOf(type)
            if (position < offset) {
                return type
            }
        }
        throw IllegalStateException("UnKnow type: " + position)
    }

    fun stopAddAnimation() {
        AppIconFlyAnimator.setRunning(false)
    }

    /**
     * Dispatches by holder class. UseIconHolder, PrivateHolder and UseHolder are separate
     * subclasses of UseBaseHolder, and the remaining holders extend AppIconHolder or
     * BaseViewHolder, so each instanceof branch matches exactly one tile type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is UseIconHolder) {
            bindRecommend(holder, position, holder.itemView)
        } else if (holder is AddHolder) {
            bindAdd(holder.itemView)
        } else if (holder is VipHolder) {
            // The reward tile always reads reward place 1. Without one it keeps the layout's
            // default icon and name, and the click handler receives null.
            val info = RewardManager.getRewardPlace(mContext, 1)
            if (info != null) {
                ImageLoader.loadImage(mContext, info.iconUrl, R.drawable.icon_award_vip, holder.getIcon())
                if (!TextUtils.isEmpty(info.iconName)) {
                    holder.getName().text = info.iconName
                }
            }
            holder.itemView.setOnClickListener { onRewardClick(info) }
        } else if (holder is UseHolder) {
            // Copies the installing state into the holder before bindApp, because bindApp and its
            // click handler read it from the holder.
            val app = getItem(position) as AppInfo?
            holder.installing = app!!.isInstalling()
            bindApp(holder, position, holder.itemView)
        } else if (holder is PrivateHolder) {
            bindPrivate(holder.itemView)
        } else if (holder is SignIconHolder) {
            bindActivity(holder, position, holder.itemView)
        } else if (holder is CrownHolder) {
            // The crown animation starts only while playCrownAnim is true and the drawable is not
            // already running, so rebinding does not restart it.
            val animationDrawable = holder.getIcon().drawable as? AnimationDrawable
            if (playCrownAnim && animationDrawable != null && !animationDrawable.isRunning) {
                animationDrawable.start()
            }
            holder.itemView.setOnClickListener { onCrownClick(animationDrawable) }
        } else if (holder is AdHolder) {
            //原生广告位
            val nativeIcon = getItem(position) as NativeIcon?
            val view = nativeIcon!!.view!!
            // The native ad view is sized to a square tile before it is moved into this holder.
            val root = view.findViewById<View>(R.id.root_relative)
            val headline = view.findViewById<View>(R.id.ad_headline)
            root.layoutParams = FrameLayout.LayoutParams(itemSize, itemSize)
            // A view can have only one parent, so the ad view is detached from any earlier holder
            // before being added here; otherwise addView would throw.
            if (view.parent != null) {
                val p = view.parent as ViewGroup
                p.removeView(view)
            }
            val itemView = holder.itemView
            if (itemView is ViewGroup) {
                itemView.removeAllViews()
                itemView.addView(view, RelativeLayout.LayoutParams(-1, -1))
            }
            // Clicks anywhere on the ad view are forwarded to its headline view.
            view.setOnClickListener { headline?.performClick() }
        }
    }

    /**
     * Types 0 to 3 share the app-icon layout, 4 to 6 the activity-icon layout, and 7 gets an empty
     * RelativeLayout to host the ad view. Every tile is a square of itemSize, and unknown types
     * throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val re: BaseViewHolder
        val view: View
        when (viewType) {
            0, 1, 2, 3
            -> view = LayoutInflater.from(mContext).inflate(R.layout.item_use_icon, parent, false)
            4, 5, 6
            -> view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_icon, parent, false)
            7 //原生广告位
            -> view = RelativeLayout(mContext)
            else -> throw IllegalStateException("UnKnow type: " + viewType)
        }
        val params = RecyclerView.LayoutParams(itemSize, itemSize)
        view.layoutParams = params
        when (viewType) {
            0 -> re = UseHolder(view)
            1 -> re = UseIconHolder(view)
            2 -> re = AddHolder(view)
            3 -> re = PrivateHolder(view)
            4 -> re = VipHolder(view)
            5 -> re = SignIconHolder(view)
            6 -> re = CrownHolder(view)
            7 -> re = AdHolder(view)
            else -> throw IllegalStateException("UnKnow type: " + viewType)
        }
        return re
    }

    /**
     * Removes the edit-mode observer so the settings holder stops calling into this adapter after
     * the screen goes away.
     */
    fun destroy() {
        destroyed = true
        AppSettings.editMode().removeObserver(editModeListener)
    }

    /**
     * Converts adapter positions to app-list indices before moving. With apps starting at 4,
     * dragging 6 onto 4 removes index 2 and reinserts it at index 0. Both positions must lie in
     * the app range; nothing is refreshed here.
     */
    fun moveApp(dragPosition: Int, dropPosition: Int) {
        val offset = getTypeStart(0)
        appInfoList.add(dropPosition - offset, appInfoList.removeAt(dragPosition - offset))
    }

    fun onDragStarted() {
    }

    fun onDragEnded() {
    }

    fun onDragCanceled() {
    }

    /**
     * Positions outside the app range are ignored. The 0.3 alpha takes effect when the tile is
     * next bound.
     */
    fun dimApp(position: Int) {
        val index = position - getTypeStart(0)
        if (index >= 0 && index < appInfoList.size) {
            appInfoList[index].alpha = 0.3f
        }
    }

    fun onDropped() {
    }

    fun resetAlpha() {
        for (it in appInfoList) {
            it.alpha = 1.0f
        }
    }

    /**
     * Ids are simply positions, so they change whenever tiles move or tile types appear or
     * disappear.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Holder for activity and ad icons; it adds the ad badge and the gif view on top of the basic
     * icon holder.
     */
    inner class SignIconHolder(itemView: View) : AppIconHolder(itemView) {
        private val signView: ImageView //签
        private val gifView: ImageView //gif图标

        fun getGifView(): ImageView = gifView

        fun getSignView(): ImageView = signView

        init {
            signView = itemView.findViewById<ImageView>(R.id.iv_sign)
            gifView = itemView.findViewById<ImageView>(R.id.item_app_icon_gif)
            getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            itemView.tag = this
        }
    }

    /**
     * The add tile's icon, label and colour are fixed once when the holder is created; isPrivate
     * is read at that moment only.
     */
    inner class AddHolder(itemView: View) : AppIconHolder(itemView) {
        init {
            getIcon().setBackgroundResource(R.drawable.icn_add)
            getName().setText(R.string.add)
            if (!isPrivate) {
                getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            }
            itemView.tag = this
        }
    }

    /**
     * Basic icon/name/dot holder shared by the add, reward, activity and crown tiles; its views
     * are looked up by CommonR ids and its root is forced to a square of itemSize.
     */
    open inner class AppIconHolder(itemView: View) : BaseViewHolder(itemView) {
        private val rootView: RelativeLayout //item整体区域
        private val iconView: ImageView //app icon
        private val nameView: TextView
        private val hintView: ImageView

        fun getHintPoint(): ImageView {
            return hintView
        }

        fun getIcon(): ImageView {
            return iconView
        }

        fun getName(): TextView {
            return nameView
        }

        init {
            rootView = itemView.findViewById<RelativeLayout>(CommonR.id.root_relative)
            iconView = itemView.findViewById<ImageView>(CommonR.id.item_app_icon)
            nameView = itemView.findViewById<TextView>(CommonR.id.item_app_name)
            hintView = itemView.findViewById<ImageView>(CommonR.id.hint_point)

            //设置父布局的大小
            rootView.layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
        }
    }

    /**
     * Holder base for app-like tiles (apps, recommendations, private entry). It adds front,
     * delete, edit and badge views found by R ids.
     */
    open inner class UseBaseHolder(itemView: View) : BaseViewHolder(itemView) {
        private val rootView: RelativeLayout //item整体区域
        private val iconView: ImageView //app icon
        private val frontView: ImageView
        private val nameView: TextView
        private val hintView: ImageView
        private val deleteView: ImageView
        private val editView: ImageView
        private val signView: ImageView //签

        fun getDeleteView(): ImageView {
            return deleteView
        }

        fun getEditView(): ImageView {
            return editView
        }

        fun getHintPoint(): ImageView {
            return hintView
        }

        fun getIcon(): ImageView {
            return iconView
        }

        fun getName(): TextView {
            return nameView
        }

        fun getFront(): ImageView {
            return frontView
        }

        fun getRoot(): RelativeLayout {
            return rootView
        }

        fun getSign(): ImageView {
            return signView
        }

        init {
            rootView = itemView.findViewById<RelativeLayout>(R.id.root_relative)
            iconView = itemView.findViewById<ImageView>(R.id.item_app_icon)
            frontView = itemView.findViewById<ImageView>(R.id.item_front)
            nameView = itemView.findViewById<TextView>(R.id.item_app_name)
            hintView = itemView.findViewById<ImageView>(R.id.hint_point)
            deleteView = itemView.findViewById<ImageView>(R.id.delete_item)
            editView = itemView.findViewById<ImageView>(R.id.edit_item)
            signView = itemView.findViewById<ImageView>(R.id.iv_sign) //签

            //设置父布局的大小
            rootView.layoutParams = LinearLayout.LayoutParams(itemSize, itemSize)
            // Reads isPrivate at creation, so holders built before isPrivate changes keep the old
            // background until bindApp sets it again.
            setItemBackground(itemView)
        }
    }

    /**
     * The crown tile uses an animated drawable that onBindViewHolder starts; its icon width is
     * fixed at 55 dp.
     */
    inner class CrownHolder(itemView: View) : AppIconHolder(itemView) {
        init {
            getIcon().setImageResource(R.drawable.anim_icon_crown_gift)
            getIcon().layoutParams.width = DensityUtils.dp2px(getContext(), 55.0f)
            getName().setText(R.string.get_vip)
            getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            itemView.tag = this
        }
    }

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Sizes the empty container for native ad views; onBindViewHolder fills it with the ad's own
     * view.
     */
    inner class AdHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            itemView.layoutParams = RelativeLayout.LayoutParams(itemSize, itemSize)
        }
    }

    /**
     * The private-space entry uses fixed icon, label and corner badge set once at creation;
     * bindPrivate only attaches the click.
     */
    inner class PrivateHolder(itemView: View) : UseBaseHolder(itemView) {
        init {
            getIcon().setImageResource(R.drawable.icn_sz)
            getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            getName().setText(R.string.priv_sz)
            getSign().setBackgroundResource(R.drawable.corner_pre)
            itemView.tag = this
        }
    }

    /**
     * Recommendation tiles always carry a green hint dot; bindRecommend keeps it visible on every
     * bind.
     */
    inner class UseIconHolder(itemView: View) : UseBaseHolder(itemView) {
        init {
            getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            getHintPoint().setImageResource(R.drawable.point_green)
            getHintPoint().visibility = View.VISIBLE
            itemView.tag = this
        }
    }

    inner class VipHolder(itemView: View) : AppIconHolder(itemView) {
        init {
            getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            itemView.tag = this
        }
    }

    /**
     * Holder for cloned apps; installing is copied from the AppInfo in onBindViewHolder on every
     * bind.
     */
    inner class UseHolder(itemView: View) : UseBaseHolder(itemView) {
        // 应用是否正在安装
        @JvmField
        var installing: Boolean = false

        /**
         * The front overlay and text colour are applied only on the non-private grid and only when
         * the holder is created.
         */
        init {
            if (!isPrivate) {
                getFront().setImageResource(R.drawable.icon_front)
            }
            if (!isPrivate) {
                getName().setTextColor(ResourceUtil.getColor(getContext(), R.color.text_color_app))
            }
            itemView.tag = this
        }
    }

    /**
     * State shared by every adapter instance. TYPE_ORDER (6, 3, 5, 7, 0, 1, 4, 2) puts the crown
     * first, then the private entry, activities, native ads, apps, recommendations and reward,
     * with the add tile last. With 1 crown, 1 private, 2 activities, 3 apps, 2 recommendations and
     * the add tile shown, positions run crown 0, private 1, activities 2–3, apps 4–6,
     * recommendations 7–8 and add 9.
     */
    companion object {
        //是否正在添加应用.
        private var isAdding: Boolean = false

        /**
         * Shared recommendation list; edits from any adapter, including edit-mode deletes, are
         * seen by all, and none of them refresh the grid by themselves.
         */
        @JvmField
        var recommendList: MutableList<RecommendAppInfo> = ArrayList()

        // 各类型在列表中的排列顺序
        private val TYPE_ORDER = intArrayOf(6, 3, 5, 7, 0, 1, 4, 2)

        fun clearRecommendList() {
            recommendList.clear()
        }

        /**
         * Matches on package name only, so duplicate entries for the same package count as one
         * hit.
         */
        fun containsRecommend(packageName: String): Boolean {
            return recommendList.any { it.packageName == packageName }
        }

        /**
         * A null argument leaves the current list untouched; a non-null one replaces its contents
         * in place, so the list object itself never changes.
         */
        @JvmStatic
        fun setRecommendList(recommendAppInfoList: List<RecommendAppInfo>?) {
            if (recommendAppInfoList != null) {
                recommendList.clear()
                recommendList.addAll(recommendAppInfoList)
            }
        }
    }

}
