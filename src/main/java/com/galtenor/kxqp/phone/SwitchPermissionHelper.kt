/*
 * Decides whether an app launch must first show a dialog asking the user to enable
 * notification-related permissions, and runs that dialog. checkToShowDialog tries quick checks
 * first: first add, a per-package opt-out, a bitmask of granted permissions recorded within three
 * days, and live permission statuses. Only when all of these fail does it start
 * AdaptationActivity, which calls show. While the dialog is open, a finish listener lets
 * AdaptationActivity.onResume refresh row statuses. On dismiss the outcome goes back into shared
 * preferences, so later checks can skip the dialog.
 */
package com.galtenor.kxqp.phone

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppSettings
import com.android.staticslio.StatisticsManager
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.InstallStatistics
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.SdkVersionChecker
import ext.orDefault
import app.resources2.DrawableIds
import res.LayoutResources
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.resources2.StyleResources
import app.observable.MutableValue
import app.observable.ValueStore
import adaptation.AdaptationConfig
import adaptation.PackageRule
import app.permission.PermissionGroup
import app.permission.PermissionHandler
import oem.settings.BaseOemSettings
import lockscreen.LockScreenPermission
import app.permission2.PermissionVendorBase
import callback.ActionCallback
import com.galtenor.kxqp.util.ProgressDialogManager.CancelCallback
import app.prefs.SpManager
import permission.notification.DefaultPermission
import permission.notification.NotificationPermission
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object SwitchPermissionHelper {

    // Permission states
    private const val STATUS_UNKNOWN = 0
    /**
     * Statuses 1 and 2 come from a handler's getStatus. Statuses 3 and 4 are used only for a
     * permission whose status reads as unknown, where the user confirms it by hand with the row's
     * toggle.
     */
    private const val STATUS_CLOSED = 1
    private const val STATUS_OPEN = 2
    private const val STATUS_TOGGLE_CLOSED = 3
    private const val STATUS_TOGGLE_OPEN = 4

    // Permission ids, used as bits of the recorded status
    private const val ID_NOTIFICATION = 1
    /**
     * Each id is one bit, so the recorded status packs all four. For example, 13 means
     * notification, lock screen and background popups are on.
     */
    private const val ID_BANNER = 2
    private const val ID_LOCK_SCREEN = 4
    private const val ID_BACKGROUND_POPUPS = 8

    /**
     * Built once on first use. The order matters because findPackageRule takes the first match.
     */
    private val allPackageRules: Lazy<List<PackageRule>> = lazy { buildPackageRules() }
    /**
     * Every new value is copied into the statistics common info under the notification key.
     */
    private val statusSubject = MutableValue<Int>(STATUS_UNKNOWN).apply {
        addListener { store, i -> reportNotificationStatus(store, i) }
    }
    /**
     * Set only while a dialog is open, where it points at that dialog's adapter refresh.
     */
    private var finishListener: (() -> Unit)? = null


    private fun clearFinishListener() {
        finishListener = null
    }

    fun pushStatus(status: Int) {
        statusSubject.objectValue = status
    }

    @JvmStatic
    fun updateStatus(context: Context) {
        statusSubject.objectValue = NotificationPermission().selected?.getStatus(context).orDefault(0)
    }

    @JvmStatic
    fun reportPermissionState(status: Boolean) {
        // Below Android 13 the call is ignored, so the value stays whatever updateStatus or
        // pushStatus last set.
        if (SdkVersionChecker.isAndroid13OrLater) {
            statusSubject.objectValue = if (status) STATUS_OPEN else STATUS_CLOSED
        }
    }

    /**
     * Starts from the stored mask, so bits of permissions absent from this list keep their old
     * value.
     */
    private fun saveRecordStatus(context: Context, permissionInfoList: List<PermissionInfo>) {
        var status = SpManager.getInt(context, "switch_permission", "record_status", 0)
        for (info in permissionInfoList) {
            // Only open and user-confirmed open count as granted. For example, stored 3 with
            // notification closed gives 3 and not 1 = 2.
            status = if (info.status != STATUS_OPEN && info.status != STATUS_TOGGLE_OPEN) {
                status and info.permissionId.inv()
            } else {
                status or info.permissionId
            }
        }
        SpManager.putInt2(context, "switch_permission", "record_status", status)
        // isRecordFresh measures its three-day window from this timestamp.
        SpManager.putLong2(context, "switch_permission", "record_status_last_record_time", System.currentTimeMillis())
    }

    private fun reportNotificationStatus(store: ValueStore<Int>, i: Int) {
        StatisticsManager.getInstance(AppSettings.getApp())?.putExtra_common_info("notification", i)
    }

    /**
     * The named package gets four permission groups, and the catch-all rule gives any other
     * package only the default notification permission.
     */
    private fun buildPackageRules(): List<PackageRule> {
        val defaultPermission = DefaultPermission()
        return mutableListOf<PackageRule>().apply {
            add(PackageRule(packageName = "com.whatsapp", permissions = listOf<PermissionGroup>(
                defaultPermission, BaseOemSettings(), LockScreenPermission(), PermissionVendorBase()
            )))
            add(PackageRule(packageName = "com.all.package", permissions = listOf<PermissionGroup>(defaultPermission)))
        }.toList()
    }

    /**
     * Returns false on the first group whose live status is closed, or unknown without a stored
     * user confirmation. Otherwise it returns true. Setting ignore lets unknown statuses pass
     * without that confirmation.
     */
    private fun checkRalGranted(context: Context, pkgRule: PackageRule?, ignore: Boolean): Boolean {
        pkgRule?.permissions?.forEach {
            when (it.selected?.getStatus(context)) {
                // Groups without a selected handler cannot be checked and are passed over. Open
                // and toggle statuses fall through to true.
                null -> return@forEach
                STATUS_UNKNOWN -> {
                    // A toggle the user confirmed, stored as 4, stands in for an unreadable
                    // status.
                    if (!ignore && SpManager.getInt(context, "switch_permission", "user_granted_" + it.id, 0) != STATUS_TOGGLE_OPEN) {
                        return false
                    }
                }
                STATUS_CLOSED -> return false
            }
        }
        return true
    }

    /**
     * Granted only if every enabled group's id bit is set in the stored mask. For example, mask 5
     * passes for ids 1 and 4 but fails for ids 1 and 2, since 5 and 2 is 0.
     */
    private fun checkRecordGranted(context: Context, pkgRule: PackageRule): Boolean {
        val status = SpManager.getInt(context, "switch_permission", "record_status", 0)
        var granted = true
        pkgRule.permissions.forEach {
            if (it.isEnabled) {
                val id = it.id
                // This reads as (status and id) != id, because infix calls bind tighter than !=.
                if (status and id != id) {
                    granted = false
                }
            }
        }
        return granted
    }

    private fun findPackageRule(packageName: String): PackageRule? {
        // Rules are tried in list order, so a package without its own rule falls through to the
        // catch-all entry.
        return getPackageRules().firstOrNull { it.packageName == packageName || it.packageName == "com.all.package" }
    }

    private fun getPackageRules(): List<PackageRule> {
        return allPackageRules.value
    }

    @JvmStatic
    fun invokeFinishListener() {
        finishListener?.invoke()
    }

    @JvmStatic
    fun show(activity: Activity, config: AdaptationConfig) {
        showDialog(activity, config.packageRule, config.pkg, config.startCallback, config.cancelCallback)
    }

    private fun buildPermissionInfos(context: Context, pkgRule: PackageRule): List<PermissionInfo> {
        return pkgRule.permissions
            .filter { it.isEnabled }
            .map { PermissionInfo(context, it) }
    }

    private fun isRecordFresh(context: Context): Boolean {
        // With no stored time the difference is the whole current time, so the record counts as
        // stale. abs also accepts a timestamp up to three days ahead of the clock.
        return abs(System.currentTimeMillis() - SpManager.getLong(context, "switch_permission", "record_status_last_record_time", 0L)) < TimeUnit.DAYS.toMillis(3)
    }

    private fun setFinishListener(listener: () -> Unit) {
        this.finishListener = listener
    }

    /**
     * Unlike saveRecordStatus, this only sets bits, because it runs after checkRalGranted found
     * nothing closed.
     */
    private fun saveGrantedRecord(context: Context, pkgRule: PackageRule) {
        var status = SpManager.getInt(context, "switch_permission", "record_status", 0)
        for (permission in pkgRule.permissions) {
            if (permission.isEnabled) {
                status = status or permission.id
            }
        }
        SpManager.putInt2(context, "switch_permission", "record_status", status)
        SpManager.putLong2(context, "switch_permission", "record_status_last_record_time", System.currentTimeMillis())
    }

    /**
     * Every branch but the last calls startCallback right away. Only the last leaves start or
     * cancel to the dialog's buttons.
     */
    fun checkToShowDialog(context: Context, pkg: String, startCallback: ActionCallback, cancelCallback: CancelCallback) {
        if (InstallStatistics.isFirstAdd(context)) {
            startCallback.onStart()
            return
        }
        // Written per package from the dialog's checkbox when the dialog is dismissed.
        val neverMind = SpManager.getBoolean(context, "switch_permission", "no_longer_remind_" + pkg, false)
        if (neverMind) {
            startCallback.onStart()
            return
        }
        val matchPkgRule = findPackageRule(pkg)
        if (matchPkgRule == null) {
            startCallback.onStart()
            return
        }
        val recordGranted = checkRecordGranted(context, matchPkgRule)
        // A fresh, complete record skips even the live checks. A stale one still relaxes unknown
        // statuses in the next step.
        if (recordGranted && isRecordFresh(context)) {
            startCallback.onStart()
            return
        }
        // Passing recordGranted as ignore makes unknown statuses count as granted when the record
        // says everything was on.
        val ralGranted = checkRalGranted(context, matchPkgRule, recordGranted)
        if (ralGranted) {
            startCallback.onStart()
            // Renews the record time, so launches within the next three days take the fast path
            // above.
            saveGrantedRecord(context, matchPkgRule)
            return
        }
        // show needs an Activity to host the dialog, so the work hands over to AdaptationActivity
        // with the callbacks packed in the config.
        val intent = AdaptationActivity.createIntent(context, AdaptationConfig(matchPkgRule, pkg, startCallback, cancelCallback))
        context.startActivity(intent)
    }

    fun showDialog(activity: Activity, matchPkgRule: PackageRule, pkg: String, startCallback: ActionCallback, cancelCallback: CancelCallback) {
        Dialog(activity, StyleResources.pop_custom_dialog_theme).apply {
            val contentView = ResourceUtil.inflateView(activity, LayoutResources.dialog_switch_permission)
            setContentView(contentView)
            val rv: RecyclerView = contentView.findViewById(ResourceIds.rv_switch_permission)
            rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            divider.setDrawable(ResourceUtil.getDrawable(activity, DrawableIds.bg_switch_permission_recycle_view_divider))
            rv.addItemDecoration(divider)
            val adapter = PermissionAdapter(activity, buildPermissionInfos(activity, matchPkgRule))
            // AdaptationActivity.onResume calls this, so statuses are rechecked after the user
            // returns from a settings screen opened from a row.
            setFinishListener { adapter.refreshStatuses() }
            rv.adapter = adapter
            contentView.findViewById<TextView>(ResourceIds.tv_content).text = activity.getString(StringResources.dialog_switch_permission_content, PackageInfoUtils.getAppLabel(activity, pkg))
            val llCheckbox: View = contentView.findViewById(ResourceIds.ll_checkbox)
            val ivCheckbox: ImageView = contentView.findViewById(ResourceIds.iv_checkbox)
            // The checkbox's enabled flag doubles as its checked state, and it starts unchecked.
            ivCheckbox.isEnabled = false
            llCheckbox.setOnClickListener { ivCheckbox.isEnabled = !ivCheckbox.isEnabled }
            // Stays true unless a button closed the dialog, so a plain dismiss counts as cancel
            val zs = BooleanArray(1) { true }
            contentView.findViewById<View>(ResourceIds.btn_cancel).setOnClickListener {
                zs[0] = false
                // The flag is cleared before dismissing, so the dismiss listener does not report a
                // second cancel.
                CommonUtil.dismissDialog3(this)
                cancelCallback.onCancel()
            }
            contentView.findViewById<View>(ResourceIds.btn_start).setOnClickListener {
                zs[0] = false
                CommonUtil.dismissDialog3(this)
                startCallback.onStart()
            }
            // Runs however the dialog closes. It saves the record, drops the finish listener and
            // finishes the hosting activity.
            setOnDismissListener {
                if (zs[0]) {
                    cancelCallback.onCancel()
                }
                // The opt-out is stored whichever button closed the dialog.
                if (ivCheckbox.isEnabled) {
                    SpManager.putBoolean2(activity, "switch_permission", "no_longer_remind_" + pkg, true)
                }
                // The statuses as last shown, including toggles the user flipped, become the new
                // recorded mask.
                saveRecordStatus(activity, adapter.getPermissionInfos())
                clearFinishListener()
                activity.finish()
            }
            CommonUtil.showDialog3(this)
        }
    }

    /**
     * Rows for the dialog. Their statuses live in the PermissionInfo objects, which the dismiss
     * listener reads back.
     */
    private class PermissionAdapter(
        private val context: Context,
        permissionInfoList: List<PermissionInfo>
    ) : RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {

        private var hasChanged = false
        /**
         * Entries without a selected handler are dropped, so each kept entry has a handler for the
         * !! uses below.
         */
        private val permissionInfos = mutableListOf<PermissionInfo>().apply {
            permissionInfoList.forEach {
                if (it.permission != null) {
                    add(it)
                }
            }
        }

        /**
         * Does nothing unless a settings button was tapped since the last refresh. Unknown rows
         * the user went to change become toggle-closed, so the user can confirm them by hand. Open
         * or closed rows are queried again, and toggle rows keep their state.
         */
        fun refreshStatuses() {
            var needRefresh = false
            if (hasChanged) {
                hasChanged = false
                permissionInfos.forEach {
                    when {
                        it.status == STATUS_UNKNOWN && it.isGranted -> {
                            it.isGranted = false
                            it.status = STATUS_TOGGLE_CLOSED
                            needRefresh = true
                        }
                        it.status == STATUS_OPEN || it.status == STATUS_CLOSED -> {
                            val lastStatus = it.status
                            val selected = it.permission!!
                            it.status = selected.getStatus(context)
                            if (it.status != lastStatus) {
                                needRefresh = true
                                // Only the notification row feeds statusSubject, and only when its
                                // status really changed.
                                if (it.permissionId == ID_NOTIFICATION) {
                                    pushStatus(it.status)
                                }
                            }
                        }
                    }
                }
            }
            // Rebinds the rows only when a status actually changed.
            if (needRefresh) {
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return permissionInfos.size
        }

        fun getItem(position: Int): PermissionInfo {
            return permissionInfos[position]
        }

        fun getPermissionInfos(): List<PermissionInfo> {
            return permissionInfos
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
            val itemView = LayoutInflater.from(context).inflate(LayoutResources.item_switch_permission, parent, false)
            return PermissionViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
            val info = getItem(position)
            // The settings button is hidden once the permission is open or confirmed by the user.
            holder.settingButton.visibility = if (info.status == STATUS_OPEN || info.status == STATUS_TOGGLE_OPEN) {
                View.INVISIBLE
            } else View.VISIBLE
            holder.settingButton.setOnClickListener {
                try {
                    context.startActivity(info.permission!!.getRequestIntent(context))
                    // Set only after the settings screen started, so a failed start leaves the row
                    // and the refresh flag untouched.
                    info.isGranted = true
                    hasChanged = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            holder.nameView.text = info.label
            when (info.status) {
                STATUS_UNKNOWN -> {
                    holder.hintView.setText(StringResources.dialog_switch_permission_hint_unknown)
                    holder.statusIcon.setImageResource(DrawableIds.switch_permission_unknown)
                }
                STATUS_CLOSED -> {
                    holder.hintView.setText(StringResources.dialog_switch_permission_hint_close)
                    holder.statusIcon.setImageResource(DrawableIds.switch_permission_close)
                }
                STATUS_OPEN -> {
                    holder.hintView.setText(StringResources.dialog_switch_permission_hint_open)
                    holder.statusIcon.setImageResource(DrawableIds.switch_permission_open)
                }
                // Both toggle states share one hint. The icon shows which state applies, and
                // tapping it flips between them.
                STATUS_TOGGLE_CLOSED, STATUS_TOGGLE_OPEN -> {
                    holder.hintView.setText(StringResources.dialog_switch_permission_hint_user_close)
                    holder.statusIcon.setImageResource((if (info.status == STATUS_TOGGLE_OPEN) DrawableIds.switch_permission_open else DrawableIds.switch_permission_user_close))
                    holder.statusIcon.setOnClickListener {
                        info.status = if (info.status == STATUS_TOGGLE_OPEN) {
                            STATUS_TOGGLE_CLOSED
                        } else STATUS_TOGGLE_OPEN
                        holder.statusIcon.setImageResource((if (info.status == STATUS_TOGGLE_OPEN) DrawableIds.switch_permission_open else DrawableIds.switch_permission_user_close))
                        // Only the confirmed state is stored, as 4. checkRalGranted and
                        // PermissionInfo read it back for unknown statuses.
                        if (info.status == STATUS_TOGGLE_OPEN) {
                            SpManager.putInt2(context, "switch_permission", "user_granted_" + info.permissionId, STATUS_TOGGLE_OPEN)
                        } else {
                            SpManager.removeKey(context, "switch_permission", "user_granted_" + info.permissionId)
                        }
                        holder.settingButton.visibility = if (info.status == STATUS_TOGGLE_OPEN) {
                            View.INVISIBLE
                        } else View.VISIBLE
                    }
                }
            }
        }
    
        /**
         * Finds the four row views once per inflated item.
         */
        class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
            val statusIcon: ImageView = itemView.findViewById(ResourceIds.iv_status)
            val nameView: TextView = itemView.findViewById(ResourceIds.tv_permission_name)
            val hintView: TextView = itemView.findViewById(ResourceIds.tv_hint)
            val settingButton: View = itemView.findViewById(ResourceIds.iv_setting)
        }
    }
    
    /**
     * Snapshot of one permission group for a dialog row. The group's id must be one of the four
     * ids above, or construction throws.
     */
    private class PermissionInfo(context: Context, permission: PermissionGroup) {

        val permission: PermissionHandler? = permission.selected
        val permissionId = permission.id
        var status = STATUS_UNKNOWN
        val label: String
        var isGranted = false

        init {
            if (this.permission != null) {
                status = this.permission.getStatus(context)
                // An unreadable status is replaced by the stored user confirmation. That gives 4
                // if the user confirmed it, or 0 so it stays unknown.
                if (status == STATUS_UNKNOWN) {
                    status = SpManager.getInt(context, "switch_permission", "user_granted_" + permissionId, 0)
                }
            }
            // The label depends only on the id bit, not on the handler, so a group with no handler
            // still needs a known id.
            label = when (this.permissionId) {
                ID_NOTIFICATION -> {
                    ResourceUtil.getString(context, StringResources.dialog_switch_permission_notification)
                }
                ID_BANNER -> {
                    ResourceUtil.getString(context, StringResources.dialog_switch_permission_banner)
                }
                ID_LOCK_SCREEN -> {
                    ResourceUtil.getString(context, StringResources.dialog_switch_permission_lock_screen)
                }
                ID_BACKGROUND_POPUPS -> {
                    ResourceUtil.getString(context, StringResources.dialog_switch_permission_background_popups)
                }
                else -> {
                    throw IllegalStateException("Unexpected value: $permissionId")
                }
            }
        }
    }
}
