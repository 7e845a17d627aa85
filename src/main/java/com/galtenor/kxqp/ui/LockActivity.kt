/*
 * Lists the apps of every user id and lets the user lock or unlock each one. Each resume shows a
 * loading dialog and gathers the app lists on an IO thread. It then posts the result to the UI
 * thread, where either the empty layout is shown or the adapter is created or refreshed. The
 * adapter splits the apps into a locked section followed by an unlocked section, based on
 * LockAppCache. A tap flips the app's lock state, rebuilds both sections and reports analytics
 * events. The `context` field is set in onCreate, before onResume starts any load that reads it.
 */
package com.galtenor.kxqp.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import app.applist.ClonedAppManager
import app.init.BiReport
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources

import appinfo.AppInfo

import com.galtenor.kxqp.util.AppIconLoader
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.LockAppCache
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.ThreadPools

import extensions.ViewVisibility

import analytics.AnalyticsHub

import com.galtenor.kxqp.ui.InitialData

import base.BaseActivity

class LockActivity : BaseActivity() {
    private lateinit var listView: ListView
    /**
     * Stays null until the first non-empty load, which attaches it to the list view; later loads
     * reuse it.
     */
    private var adapter: AppListAdapter? = null
    private lateinit var noAppLayout: LinearLayout
    /**
     * Kept so a second load is skipped while this dialog is showing, and so updateList can dismiss
     * it.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Rows 0 to lockedApps.size - 1 are locked apps and the remaining rows are unlocked apps; each
     * part keeps the order of the source list.
     */
    private inner class AppListAdapter : BaseAdapter() {
        private val allApps = ArrayList<AppInfo>()
        private val lockedApps = ArrayList<AppInfo>()
        private val unlockedApps = ArrayList<AppInfo>()

        fun setData(allAppList: List<AppInfo>) {
            // onItemClick passes allApps itself. Without this identity check, clear() would empty
            // the source before it could be copied.
            if (allApps !== allAppList) {
                allApps.clear()
                allApps.addAll(allAppList)
            }
            lockedApps.clear()
            unlockedApps.clear()
            // Each app is checked against LockAppCache on every call, so toggling an app and
            // calling setData again moves it to the other section.
            for (appInfo in allAppList) {
                if (LockAppCache.isLocked(getActivityContext(this@LockActivity), appInfo)) {
                    lockedApps.add(appInfo)
                } else {
                    unlockedApps.add(appInfo)
                }
            }
        }

        override fun getCount(): Int = lockedApps.size + unlockedApps.size

        override fun getItem(position: Int): AppInfo {
            // With 3 locked and 5 unlocked apps, position 4 maps to unlockedApps[1].
            return if (position < lockedApps.size) lockedApps[position] else unlockedApps[position - lockedApps.size]
        }

        /**
         * Ids are just positions, so an app's id changes when it moves between sections.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused only if its tag holds a ViewHolder; otherwise a new row is
            // inflated.
            if (convertView != null && convertView.tag != null && convertView.tag is ViewHolder) {
                val viewHolder = convertView.tag as ViewHolder
                bindView(position, viewHolder)
                return convertView
            }
            val inflateView = ResourceUtil.getLayout(getActivityContext(this@LockActivity), LayoutRes.listview_lockapp)
            val viewHolder = ViewHolder()
            viewHolder.rootView = inflateView.findViewById(IdRes.lock_game_item_root)
            viewHolder.rootView.setBackgroundResource(DrawableRes.app_list_item_selector_origin)
            viewHolder.itemLayout = inflateView.findViewById(IdRes.lock_rl_list_item)
            viewHolder.nameApp = inflateView.findViewById(IdRes.tv_app_name)
            viewHolder.imgApp = inflateView.findViewById(IdRes.iv_app_icon)
            viewHolder.btnApp = inflateView.findViewById(IdRes.but_lockapp)
            viewHolder.headerView = inflateView.findViewById(IdRes.lock_game_item_header_layout)
            viewHolder.tvHeader = inflateView.findViewById(IdRes.lock_game_item_header)
            // Storing the holder as the tag lets later getView calls skip the findViewById
            // lookups.
            inflateView.tag = viewHolder
            bindView(position, viewHolder)
            return inflateView
        }

        private fun bindView(position: Int, holder: ViewHolder) {
            val appInfo = getItem(position)
            AppIconLoader.loadIconForApp(getActivityContext(this@LockActivity), appInfo, holder.imgApp)
            // A uid of 0 adds no suffix; otherwise the suffix is uid + 1. For example, "Chat" with
            // uid 1 is shown as "Chat2".
            val str = if (appInfo.uid == 0) "" else (appInfo.uid + 1).toString()
            val tvAppName = holder.nameApp
            tvAppName.text = String.format("%s%s", appInfo.appName, str)
            // Decided by list membership, which depends on how AppInfo compares for equality.
            val isLocked = lockedApps.contains(appInfo)
            // Only the first row of each section shows the section header
            if (isLocked) {
                holder.btnApp.setBackgroundResource(DrawableRes.lockapp_on)
                if (position != 0) {
                    holder.headerView.visibility = View.GONE
                } else {
                    holder.headerView.visibility = View.VISIBLE
                    holder.tvHeader.text = String.format("%s(%d)", getString(StringResources.lockapp_lock), lockedApps.size)
                }
            } else {
                holder.btnApp.setBackgroundResource(DrawableRes.lockapp_off)
                // The unlocked header sits at position lockedApps.size. With 3 locked apps it is
                // row 3, labelled with the unlocked string and "(5)" when 5 apps are unlocked.
                if (position != lockedApps.size) {
                    holder.headerView.visibility = View.GONE
                } else {
                    holder.headerView.visibility = View.VISIBLE
                    holder.tvHeader.text = String.format("%s(%d)", getString(StringResources.lockapp_unlock), unlockedApps.size)
                }
            }
            // The listener is set again on every bind, so a recycled row always acts on its
            // current app and on the lock state read at bind time.
            holder.rootView.setOnClickListener { onItemClick(isLocked, holder, this@LockActivity, appInfo, this, it) }
        }

        /**
         * The button image flips at once. The cache is then updated, and setData re-partitions
         * every app, so the tapped app moves sections when notifyDataSetChanged rebinds the rows.
         */
        private fun onItemClick(isLocked: Boolean, holder: ViewHolder, activity: LockActivity, appInfo: AppInfo, adapter: AppListAdapter, view: View) {
            if (isLocked) {
                holder.btnApp.setBackgroundResource(DrawableRes.lockapp_off)
                LockAppCache.unlockApp(getActivityContext(activity), appInfo)
            } else {
                holder.btnApp.setBackgroundResource(DrawableRes.lockapp_on)
                LockAppCache.lockApp(getActivityContext(activity), appInfo)
            }
            // "switch" is "on" when the app was locked before the tap, which is when it is being
            // unlocked.
            BiReport.trackEventWithParams("da_click_security_lock") {
                mapOf(
                    "package_name" to appInfo.appPackageName,
                    "clone_name" to appInfo.appName,
                    "switch" to if (isLocked) "on" else "off"
                )
            }
            adapter.setData(adapter.allApps)
            adapter.notifyDataSetChanged()
            // The value is 2 when the tap unlocked the app and 1 when it locked it.
            AnalyticsHub.builder()
                .newEvent()
                .setEventId(123000)
                .setValue(if (isLocked) 2 else 1)
                .build()
                .report(getActivityContext(activity))
        }
    }

    /**
     * Holds the views of one row and is attached to that row as its tag.
     */
    class ViewHolder {
        lateinit var rootView: View
        lateinit var itemLayout: View
        lateinit var nameApp: TextView
        lateinit var imgApp: ImageView
        lateinit var btnApp: Button
        lateinit var headerView: View
        lateinit var tvHeader: TextView
    }

    /**
     * Read by the companion helpers, including queryDownloadedApps on the IO thread.
     */
    private lateinit var context: Context

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(LayoutRes.tools_lock_app)
        context = this
        initViews()
        BiReport.trackEvent("da_login_add_lock")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows any lock or app changes made while the screen was away.
        loadApps()
    }

    private fun loadApps() {
        // Returns early if a load is already in progress, so queries never overlap.
        if (loadingDialog?.isShowing == true) return
        
        loadingDialog = ProgressDialogManager.getInstance().showProgressWithFlag(
            context,
            context.getString(StringResources.loading),
            false
        )
        
        // The query runs off the main thread, and its result comes back through runOnUiThread.
        ThreadPools.executeOnIo {
            queryDownloadedApps(this)
        }
    }

    private fun initViews() {
        findViewById<TextView>(IdRes.tv_title).setText(StringResources.lockapp_title)
        findViewById<View>(IdRes.iv_back).setOnClickListener { onBackClick(this, it) }
        listView = findViewById(IdRes.app_listview_app)
        noAppLayout = findViewById(IdRes.add_no_app_layout)
    }

    companion object {
        private fun queryDownloadedApps(activity: LockActivity) {
            val context = activity.context
            // If this is negative, no user is queried, and the empty list makes updateList show
            // the no-app layout.
            val userMaxId = ClonedAppManager.getUserMax(context)
            val allApps = mutableListOf<AppInfo>()
            
            // Collect the downloaded apps of every user id from 0 up to the highest one
            if (userMaxId >= 0) {
                // Apps from each user are appended in user-id order, from 0 up to userMaxId
                // inclusive.
                for (userId in 0..userMaxId) {
                    val repository = InitialData.getInstance(activity.context)
                    val userApps = repository.getAppListWithLocal(-1, userId)
                    allApps.addAll(userApps)
                }
            }

            // View and adapter changes must happen on the UI thread.
            activity.runOnUiThread {
                updateList(activity, allApps)
            }
        }

        private fun updateList(activity: LockActivity, appList: List<AppInfo>) {
            // The dialog is dismissed before the empty check, so it closes even when no apps are
            // found.
            CommonUtil.dismissDialog(activity.loadingDialog)
            
            if (appList.isEmpty()) {
                ViewVisibility.gone(activity.listView)
                ViewVisibility.visible(activity.noAppLayout)
                return
            }
            
            ViewVisibility.visible(activity.listView)
            ViewVisibility.gone(activity.noAppLayout)
            
            val existingAdapter = activity.adapter
            // The first non-empty result creates and attaches the adapter; later results only
            // refresh it.
            if (existingAdapter == null) {
                val newAdapter = activity.AppListAdapter()
                activity.adapter = newAdapter
                newAdapter.setData(appList)
                activity.listView.adapter = newAdapter
            } else {
                existingAdapter.setData(appList)
                existingAdapter.notifyDataSetChanged()
            }
        }

        private fun getActivityContext(activity: LockActivity): Context {
            return activity.context
        }

        private fun onBackClick(activity: LockActivity, view: View) {
            activity.finish()
        }
    }
}
