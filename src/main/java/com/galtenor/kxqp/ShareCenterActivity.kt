/*
 * Shows a bottom popup grid of apps that can receive the share intent this activity was started
 * with, and forwards that intent to the app the user taps. onCreate calls collectShareTargets
 * once. That method matches installed apps against the activities that resolve the intent, for
 * each scanned user id, and wraps each match in a ShareItem. AppListAdapter shows the items and
 * launches the chosen one through ApplicationBridge under the item's user id. The popup slides in
 * after setup, and a touch that reaches the activity slides it out and finishes.
 */
package com.galtenor.kxqp

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.packages.ApplicationBridge
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.ImageLoader
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.ThreadUtil
import com.galtenor.kxqp.util.ToastUtil
import extensions.hideByGone
import extensions.parse
import extensions.showByVisible
import java.util.Objects
import com.galtenor.kxqp.ui.InitialData
import app.resource2.AnimIds
import app.resource2.ColorRes
import app.resource2.DrawableIds
import app.resource2.LayoutRes
import app.resource2.StringIds
import app.resource2.ViewIds

/**
 * 分享中心
 */
class ShareCenterActivity : BaseActivity(), DialogInterface.OnCancelListener {

    /**
     * Set to the activity itself in onCreate; the inner holder and adapter classes use it for
     * inflation, colors and image loading, so it must be assigned before the adapter is created.
     */
    private lateinit var mContext: Context
    /**
     * Its visibility is the flag onTouchEvent checks before starting the exit animation.
     */
    private lateinit var mPopupView: View

    override fun onCancel(dialog: DialogInterface) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(LayoutRes.share_center_main)
        val view: View = findViewById(ViewIds.lv_popup)
        mPopupView = view
        // The popup starts gone and is made visible when the enter animation starts.
        mPopupView.hideByGone()
        // The VM is initialized only when isVmInitialized reports false, and this happens before
        // the share targets are collected.
        if (!DeviceInfoUtil.isVmInitialized()) {
            DeviceInfoUtil.initVm(mContext)
        }
        //生成分享列表数据
        val infoSet = collectShareTargets()
        // With no targets the activity closes without ever showing the popup, which is still gone.
        if (infoSet.isEmpty()) {
            ToastUtil.showToast(this, StringIds.no_share_apps)
            finish()
        } else {
            findViewById<RecyclerView>(ViewIds.gv_share_center).let { gv ->
                gv.layoutManager = GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false)
                gv.adapter = AppListAdapter(infoSet)
            }

            //动画
            val animation = AnimationUtils.loadAnimation(mContext, AnimIds.bottom_ok_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    mPopupView.showByVisible()
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })

            // A gone view is not drawn, so the popup is made visible before the animation starts;
            // otherwise the slide-in would not be seen.
            mPopupView.showByVisible()
            mPopupView.startAnimation(animation)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_MASK strips the pointer-index bits, so only the action itself is compared.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // The isFinishing check keeps the exit animation from starting once finish has
                // already been requested.
                if (mPopupView.isVisible && !isFinishing) {
                    val animation = AnimationUtils.loadAnimation(mContext, AnimIds.bottom_ok_out)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        // Hiding and finishing wait for the end of the slide-out, so the activity
                        // closes only after the animation completes.
                        override fun onAnimationEnd(animation: Animation) {
                            mPopupView.hideByGone()
                            finish()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationStart(animation: Animation) {}
                    })
                    mPopupView.startAnimation(animation)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Returns an insertion-ordered set. Its order becomes the grid order, and entries that compare
     * equal by ShareItem.equals keep only the first one added.
     */
    private fun collectShareTargets(): Set<ShareItem> {
        //分享文件不进行分身隔离, 在所有分身显示所有文件
        val mCurrentUserIdList = if (SwitchHelper.isBoostActive(mContext)) {
            ApplicationBridge.getInstance().userIds
        } else listOf(0)
        val intent: Intent = intent
        // Only the action and MIME type are copied into the query, so the resolved activities
        // depend on those two alone; the data and extras are used later, in launchItem.
        val fileShareIntent = Intent(intent.action).apply {
            this.type = intent.type
        }
        // A second query limited to one package with a wildcard type, used to find one specific
        // activity there.
        val imageShareIntent = Intent(intent.action).apply {
            this.type = "*/*"
            this.setPackage("com.tencent.mm")
        }
        val tempSet = mutableSetOf<ShareItem>()
        for (uid in mCurrentUserIdList) {
            val installedApps = InitialData.getInstance(this)
                .getAppListWithLocal(-1, uid)
            val infoList = ApplicationBridge.getInstance().resolveIntentInfo(this, uid, fileShareIntent)
                    .parse()
            // For each installed app, the first resolved entry whose resolvePackageName equals the
            // app's package is taken; apps with no such entry are skipped by continue.
            for (appInfo in installedApps) {
                val resolveInfo = infoList.firstOrNull { appInfo != null && it.resolvePackageName == appInfo.appPackageName }
                    ?: continue
                tempSet += ShareItem(
                    resolveInfo, uid,
                    appInfo.appName,
                    appInfo.iconPath
                )
            }

            //添加wx图片分享
            val wxApp = installedApps.firstOrNull { it.appPackageName == "com.tencent.mm" }
                ?: continue
            val tempResolveInfos = ApplicationBridge.getInstance().resolveIntentInfo(this, uid, imageShareIntent)
                ?: continue
            tempResolveInfos.firstOrNull {
                it.activityInfo.name == "com.tencent.mm.ui.tools.ShareImgUI"
            }?.apply {
                // If that package already matched in the loop above for this uid, this item has
                // the same uid and appName, so the set keeps the earlier entry and this add has no
                // effect.
                tempSet += ShareItem(
                    this, uid,
                    wxApp.appName,
                    wxApp.iconPath
                )
            }
        }

        return tempSet
    }

    private inner class ShareItem(
        var resolveInfo: ResolveInfo,
        var uid: Int,
        var appName: String,
        var iconPath: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as ShareItem
            // Only uid and appName decide equality; two items for the same name and uid but with
            // different ResolveInfo or icon paths count as one.
            return uid == that.uid && appName == that.appName
        }

        override fun hashCode(): Int {
            return Objects.hash(uid, appName)
        }
    }


    /**
     * All decoration is fixed once here when the holder is created; onBindViewHolder changes only
     * the name, icon and click listener.
     */
    private inner class AppViewHolder( view: View) : RecyclerView.ViewHolder(view)  {
        var root: LinearLayout = view.findViewById(ViewIds.share_root)
        var icon: ImageView = view.findViewById(ViewIds.share_item_app_icon)
        private var notInstalled: ImageView = view.findViewById(ViewIds.share_app_not_install)
        private var newIcon: ImageView = view.findViewById(ViewIds.share_app_new_icon)
        private var deleteMark: ImageView = view.findViewById(ViewIds.share_delete_markView)
        private var shortcutMark: ImageView = view.findViewById(ViewIds.share_shortcut_markView)
        var appName: TextView = view.findViewById(ViewIds.share_item_app_name)
        private var front: ImageView = view.findViewById(ViewIds.share_item_front)

        init {
            view.setBackgroundResource(DrawableIds.dr_light_bg)
            front.setImageResource(DrawableIds.front)
            front.showByVisible()
            appName.showByVisible()
            root.isClickable = true
            root.isLongClickable = true
            deleteMark.setImageResource(DrawableIds.app_operate_selector)
            shortcutMark.setImageResource(DrawableIds.app_operate_selector)
            appName.showByVisible()
            icon.showByVisible()

            appName.setTextColor(ResourcesCompat.getColor(mContext.resources, ColorRes.app_text_color, null))
        }
    }

    /**
     * The set is copied into a list in its iteration order so items can be reached by grid
     * position.
     */
    private inner class AppListAdapter(infoSet: Set<ShareItem>) : RecyclerView.Adapter<AppViewHolder>() {
        private val list: MutableList<ShareItem> = ArrayList()

        override fun getItemId(position: Int) = position.toLong()

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val itemView = LayoutInflater.from (mContext).inflate(LayoutRes.share_app_item, parent, false)
            return AppViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            // The listener captures the position at bind time. finish runs right after launchItem
            // returns, without waiting for the background start.
            holder.root.setOnClickListener {
                launchItem(position)
                this@ShareCenterActivity.finish()
            }
            val info = list[position]
            holder.appName.text = info.appName
            //获取需要加载icon图标的路径
            ImageLoader.loadBackground(
                mContext, info.iconPath,
                DrawableIds.default_icon, holder.icon
            )
        }

        fun launchItem(index: Int) {
            val itemInfo = list[index]
            // A copy of the incoming intent, so its data, type and extras go to the target
            // unchanged.
            val sendIntent = Intent(this@ShareCenterActivity.intent)
            // 使用主应用程序包名字
            val activityInfo = itemInfo.resolveInfo.activityInfo
            // The component uses the package from activityInfo.applicationInfo, although matching
            // was done on resolvePackageName.
            sendIntent.component = ComponentName(
                activityInfo.applicationInfo.packageName,
                activityInfo.name
            )
            // FORWARD_RESULT passes any result this activity was asked for on to the target;
            // PREVIOUS_IS_TOP treats this finishing activity as not being the top.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
            ThreadUtil.executeAppChecked {
                // Any exception from startServiceIntent is caught and printed, so a failed launch
                // ends only that task.
                try {
                    ApplicationBridge.getInstance().startServiceIntent(itemInfo.uid, sendIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Kotlin runs initializers in textual order, so list already exists when this block fills
         * it.
         */
        init {
            list.clear()
            list.addAll(infoSet)
        }
    }

    companion object
}
