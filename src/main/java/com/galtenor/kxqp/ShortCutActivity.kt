/*
 * Opens an app entry from a home-screen shortcut: the intent extras "gamelib" and "user" are
 * resolved to an AppInfo through InitialData, and launchApp either reports the entry as removed,
 * shows a membership-expired dialog, or hands it to AppLauncher.openShortcut. The launch happens
 * at most once per activity instance, guarded by firstStart, even when onNewIntent delivers a new
 * shortcut. Dismissing the dialog finishes the activity, and the confirm button opens
 * NewPayActivity first. After onStop, a main-thread message scheduled for one second later
 * dismisses the start animation and finishes the activity, and onDestroy drops any pending
 * messages.
 */
package com.galtenor.kxqp

import appinfo.AppInfo
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.context.AppSettings
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.ActivityValidator
import com.galtenor.kxqp.util.AppLauncher
import com.galtenor.kxqp.util.AppStartupUtil
import com.galtenor.kxqp.util.DialogUtil
import com.galtenor.kxqp.util.StartAnimationDialog
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.ToastUtil
import app.resources.StringResources
import hj.DialogHelper
import kotlin.jvm.internal.Ref
import analytics.AnalyticsHub
import com.galtenor.kxqp.ui.InitialData
import app.init.BiReport

class ShortCutActivity : Activity() {
  private lateinit var mContext: Context
  private var mDialog: Dialog? = null
  /**
   * Cleared on the first launch that gets past the checks, so later intents still run the removed
   * and expired checks but never open the app a second time.
   */
  private var firstStart = true

  /**
   * Bound to the main looper so that dismissing the dialog and calling finish happen on the UI
   * thread.
   */
  private val handler: Handler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      "handleMessage  msg = ${msg.what}"
      when (msg.what) {
        1 -> stopAcceleratorIfRunning()
        2 -> {
          stopAcceleratorIfRunning()
          closeActivity()
        }
      }
    }
  }

  private fun stopAcceleratorIfRunning() {
    // The isDismissed check avoids dismissing the shared animation dialog when it is already
    // closed.
    if (!StartAnimationDialog.getInstance().isDismissed) {
      StartAnimationDialog.getInstance().dismiss()
    }
  }

  private fun closeActivity() {
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val window = window
    val decorView = window.decorView
    super.onCreate(savedInstanceState)
    AppSettings.initialize(this)
    if (AccelerateHelper.isEnabled()) {
      ActivityValidator.validateActivity(this)
    }
    AppStartupUtil.scheduleStartup(this)
    mContext = this
    val event = AnalyticsHub.getInstance().createEvent()
        .setCode(1000)
        .setType(3)
        .build()
    event.reportImmediately(mContext)
    launchApp(appInfo)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops the delayed finish queued in onStop, so the handler does not act on a destroyed
    // activity.
    handler.removeCallbacksAndMessages(null)
  }

  private val appInfo: AppInfo?
    get() {
      // Reads the current intent on every access, and onNewIntent calls setIntent before this
      // runs, so the getter sees the newest extras. A missing "user" extra becomes 0.
      val pkg = intent.getStringExtra("gamelib")
      val userId = intent.getIntExtra("user", 0)
      return InitialData.getInstance(mContext).findApp(userId, pkg)
    }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    launchApp(appInfo)
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
    // Removing first keeps repeated stops from queuing more than one finish. Each stop restarts
    // the 1000 ms delay.
    handler.removeMessages(2)
    handler.sendEmptyMessageDelayed(2, 1000)
  }

  private fun launchApp(appInfo: AppInfo?) {
    "toStart: appInfo = $appInfo"
    if (appInfo == null) {
      ToastUtil.showResToast(this, StringResources.already_removed)
      closeActivity()
      return
    }

    // Entries with uid 0 skip the membership check. Any other uid needs SwitchHelper.isBoostActive
    // to be true before the app can launch.
    if (appInfo.uid != 0) {
      var isActived = SwitchHelper.isBoostActive(mContext)
      if (!isActived) {
        showExpiredDialog(appInfo)
        return
      }
    }

    if (!firstStart) return
    firstStart = false

    AppLauncher.openShortcut(mContext, appInfo)
  }

  private fun showExpiredDialog(appInfo: AppInfo?) {
    val isClickVip = Ref.BooleanRef()
    var dialog = mDialog
    // The dialog is built once and cached in mDialog. If it is already showing, the block below is
    // skipped, so nothing is shown or reported twice.
    if (dialog == null) {
      val timeOut = mContext.getString(StringResources.free_timeout_dialog)
      dialog = DialogUtil.createSimpleDialog(
          mContext, timeOut, true, null, mContext.getString(StringResources.ok),
          ShortCutDialogCallback(isClickVip, this, appInfo)
      )
    }
    if (dialog != null && !dialog.isShowing) {
      mDialog = dialog
      // The listener is set again on every show. It always finishes the activity, and it reports a
      // cancel only when the confirm button did not set isClickVip first.
      dialog.setOnDismissListener { di: DialogInterface? ->
        closeActivity()
        if (!isClickVip.element) {
          val event = AnalyticsHub.getInstance().createEvent()
              .setName("会员过期提示弹窗-取消")
              .setCode(104000)
              .setType(3)
              .build()
          event.report(mContext)
          BiReport.trackEventWithParams("da_cancel_shortcut_vip_popup") {
            mapOf(
                "package_name" to appInfo?.appPackageName,
                "clone_name" to appInfo?.appName,
                "zone" to appInfo?.uid
            )
          }
        }
      }
      DialogHelper.show(dialog)
      val event = AnalyticsHub.getInstance().createEvent()
          .setName("会员过期提示弹窗-展示")
          .setCode(104000)
          .setType(1)
          .build()
      event.report(mContext)
      BiReport.trackEventWithParams("da_show_shortcut_vip_popup") {
        mapOf(
            "package_name" to appInfo?.appPackageName,
            "clone_name" to appInfo?.appName,
            "zone" to appInfo?.uid
        )
      }
    }
  }

  class ShortCutDialogCallback(
      private val isClickVip: Ref.BooleanRef,
      private val activity: ShortCutActivity,
      private val appInfo: AppInfo?
  ) : DialogUtil.ButtonListener {
    override fun onLeftClick(dialog: Dialog) {

    }

    /**
     * Sets the flag before calling dismiss, because dismissing triggers the activity's dismiss
     * listener, which reads this flag to tell a confirm apart from a cancel.
     */
    override fun onRightClick(dialog: Dialog) {
      isClickVip.element = true
      DialogHelper.dismiss(dialog)
      NewPayActivity.start(activity.mContext, 7)
      val event = AnalyticsHub.getInstance().createEvent()
          .setName("会员过期提示弹窗-确定")
          .setCode(104000)
          .setType(2)
          .build()
      event.report(activity.mContext)
      BiReport.trackEventWithParams("da_click_shortcut_vip_popup") {
        mapOf(
            "package_name" to appInfo?.appPackageName,
            "clone_name" to appInfo?.appName,
            "zone" to appInfo?.uid
        )
      }
    }
  }

  companion object
}
