/*
 * Shows a list of cloned apps from every user space, each with a switch that turns that app's
 * notifications on or off. onCreate sets the layout, then initViews wires the views, then
 * refreshList gathers the apps, builds the adapter and picks either the list or the empty-state
 * layout. The adapter reads each app's notification state once, when it is built. A row tap either
 * opens notifications at once or, for closing, goes through showConfirmDialog, whose right button
 * runs the callback. Each change is written through NotificationToggle, copied into the row's item
 * and switch, then reported through BiReport.
 */
package com.galtenor.kxqp.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.applist.ClonedAppManager
import base.BaseActivity2
import com.galtenor.kxqp.ui.InitialData
import app.init.BiReport
import app.model.AppBean
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import appinfo.AppInfo
import com.galtenor.kxqp.util.AppIconLoader
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.DialogUtil
import com.galtenor.kxqp.util.NotificationToggle
import com.galtenor.kxqp.util.ResourceUtil

class NotificationCenterActivity : BaseActivity2() {
    private lateinit var mContext: Context
    private lateinit var mNoAppLayout: LinearLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: NotificationAdapter

    /**
     * Run by ConfirmDialogListener only when the dialog's right button is pressed.
     */
    interface ConfirmCallback {
        fun onConfirm()
    }

    /**
     * Both buttons dismiss the dialog, and only the right one runs the callback, so a null
     * callback makes the right button just close it.
     */
    class ConfirmDialogListener(private val callback: ConfirmCallback?) : DialogUtil.ButtonListener {
        override fun onLeftClick(dialog: Dialog) {
            CommonUtil.dismissDialog3(dialog)
        }

        override fun onRightClick(dialog: Dialog) {
            CommonUtil.dismissDialog3(dialog)
            callback?.onConfirm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(LayoutRes.activity_notice_center)
        initViews()
        refreshList()
    }

    private fun refreshList() {
        val allAppInfos = mutableListOf<AppInfo>()
        // The VM is set up before the app lists are read, and only if it is not set up already.
        if (!DeviceInfoUtil.isVmInitialized()) {
            DeviceInfoUtil.initVm(mContext)
        }
        // The range is inclusive, so a max of 2 queries spaces 0, 1 and 2, three calls in all.
        val max = ClonedAppManager.getUserMax(mContext)
        // Collect the downloaded apps of every user space from 0 up to max
        for (i in 0..max) {
            val appsInfos = InitialData.getInstance(this).getAppListWithLocal(-1, i)
            if (appsInfos.isNotEmpty()) {
                allAppInfos.addAll(appsInfos)
            }
        }
        // Each call builds a new adapter from the gathered list, replacing any earlier one.
        mAdapter = NotificationAdapter(allAppInfos)
        mRecyclerView.adapter = mAdapter
        if (mAdapter.itemCount == 0) {
            mRecyclerView.visibility = View.GONE
            mNoAppLayout.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.VISIBLE
            mNoAppLayout.visibility = View.GONE
        }
    }

    private fun initViews() {
        val textView = findViewById<TextView>(IdRes.tv_title)
        textView.setText(StringResources.notification_center_title)
        findViewById<View>(IdRes.iv_back).setOnClickListener { view -> onBackClicked(view) }
        mNoAppLayout = findViewById(IdRes.add_no_app_layout)
        mRecyclerView = findViewById(IdRes.app_listview_app)
        // A vertical list that is not reversed, so the first item sits at the top.
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun showConfirmDialog(callback: ConfirmCallback) {
        val title = ResourceUtil.getString(mContext, StringResources.notification_center_content)
        val content1 = ResourceUtil.getString(mContext, StringResources.dialog_cancel)
        val content2 = ResourceUtil.getString(mContext, StringResources.pop_dialog_sure)
        val dialog = DialogUtil.createSimpleDialog(mContext, title, false, content1, content2, ConfirmDialogListener(callback))
        // If no dialog is created, nothing is shown and the confirm callback never runs.
        if (dialog != null) {
            // A touch outside does not close the dialog, but the back key can.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            CommonUtil.showDialog3(dialog)
        }
    }

    private inner class NotificationAdapter internal constructor(allList: List<AppInfo>) :
        RecyclerView.Adapter<NotificationAdapter.SwitchViewHolder>() {
        private var items: List<SwitchItem<AppInfo, Boolean>>

        init {
            // The map is keyed by AppInfo, so entries that are equal collapse into one row. Each
            // value is true when notifications are not closed. mutableMapOf keeps insertion order
            // and the sort is stable, so apps keep their space-by-space order within the on and
            // off groups.
            val map = mutableMapOf<AppInfo, Boolean>()
            for (item in allList) {
                map[item] = !NotificationToggle
                        .isNotificationClosed(item.getUid(), item.getAppPackageName())
            }
            // Apps whose notifications are on come first
            items = map.entries.sortedByDescending { it.value }
                .map { SwitchItem(it.key, it.value) }
                .toMutableList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
            val view = LayoutInflater.from(mContext).inflate(LayoutRes.listview_no_notice_app, parent, false)
            return SwitchViewHolder(view)
        }

        /**
         * All binding happens in this overload, since the two-argument version is empty.
         */
        override fun onBindViewHolder(holder: SwitchViewHolder, position: Int, payloads: MutableList<Any>) {
            val item = items[position]
            val appInfo = item.first
            val bean = AppBean(appInfo.getUid(), appInfo.getAppPackageName())
            AppIconLoader.loadIconForApp(mContext, appInfo, holder.appIcon)
            // Space 0 gets no number, and other spaces show uid plus one. For example, uid 2 gives
            // "Mail 3", while uid 0 gives "Mail " with a trailing space from the format.
            val index = if (appInfo.getUid() == 0) "" else "" + (appInfo.getUid() + 1)
            holder.appName.text = String.format("%s %s", appInfo.getAppName(), index)
            holder.switchBtn.setChecked(item.second)
            // The switch cannot take touches itself, so every tap reaches the row listener below.
            holder.switchBtn.setClickable(false)
            holder.switchBtn.setEnabled(false)
            // The branch is chosen from the switch's checked state at tap time, which the bind
            // above set from item.second.
            holder.itemView.setOnClickListener {
                // Turning notifications off asks for confirmation first; turning them on does not
                if (holder.switchBtn.isChecked) {
                    showConfirmDialog(object : ConfirmCallback {
                        override fun onConfirm() {
                            NotificationToggle.closeNotification(bean.getUid(), bean.getPackageName())
                            holder.switchBtn.isChecked = false
                            // Updating the item keeps the new state when the row is bound again
                            // after scrolling.
                            item.second = false
                            trackSwitch(appInfo, holder)
                        }
                    })
                } else {
                    NotificationToggle.openNotification(bean.getUid(), bean.getPackageName())
                    holder.switchBtn.isChecked = true
                    item.second = true
                    trackSwitch(appInfo, holder)
                }
            }
        }

        private fun trackSwitch(appInfo: AppInfo, holder: SwitchViewHolder) {
            // The "switch" value is read from the switch after the handlers above have already
            // changed it.
            BiReport.trackEventWithParams("da_click_notification_switch") {
                mapOf(
                    "package_name" to appInfo.getAppPackageName(),
                    "clone_name" to appInfo.getAppName(),
                    "switch" to if (holder.switchBtn.isChecked) "off" else "on",
                    "zone" to appInfo.getUid()
                )
            }
        }

        override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        }

        /**
         * The id is just the position, so it follows the row's place in the list rather than the
         * app.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class SwitchViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The root view is used only to set the row background once, when the holder is
             * created.
             */
            private val itemRoot: View = view.findViewById(IdRes.lock_game_item_root)
            val appName: TextView = view.findViewById(IdRes.tv_app_name)
            val appIcon: ImageView = view.findViewById(IdRes.iv_app_icon)
            val switchBtn: Switch = view.findViewById(IdRes.switch_btn)

            init {
                itemRoot.setBackgroundResource(DrawableRes.first_recomm_item_bg)
            }
        }

        /**
         * A mutable pair, where first is the app and second is whether its notifications are on.
         * It is changed in place when a toggle happens.
         */
        inner class SwitchItem<K, V>(var first: K, var second: V)
    }

    companion object
}
