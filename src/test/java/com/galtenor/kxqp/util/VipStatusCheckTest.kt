/*
 * Runs the VIP status check and the pay dialogs against the local API server, with orders recorded
 * directly through OrderRoutes under this run's device id. setUp binds AppSettings to the test
 * application, gives it that Android id, clears VipManager's cached user info and waits for the
 * remote config. It also counts every VIP update broadcast the app sends. Each test then records
 * or omits an order, triggers a check or opens a dialog, and waits on the main looper for the
 * visible result before asserting.
 */
package com.galtenor.kxqp.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import apiserver.OrderRoutes
import app.context.AppSettings
import app.network.LocalApiServer
import app.prefs.SpManager
import app.resources.IdRes
import app.resources.StringResources
import com.galtenor.kxqp.ui.BlockActivity
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.awaitOnMain

/** The home screen's VIP status check against the server, and the pay dialog it and the grid open. */
// own sandbox: AppSettings' holders and the SKU catalogue bind to this test's application
@Config(instrumentedPackages = ["app.vipcheck"])
@RunWith(RobolectricTestRunner::class)
class VipStatusCheckTest {
    private val server = LocalApiServer.start()
    /**
     * Orders are recorded by device id, so a fresh id per run keeps orders recorded under other
     * ids out of this test's answers.
     */
    private val device = "aid-vip-${System.nanoTime()}"
    private var broadcasts = 0
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
        Settings.Secure.putString(AppSettings.app.contentResolver, Settings.Secure.ANDROID_ID, device)
        // Clears the cached user info by reflection, so the check works from stored state and the
        // server, not from a copy left in memory by an earlier test.
        vip.VipManager::class.java.getDeclaredField("cachedUserInfo").apply { isAccessible = true }.set(null, null)
        RemoteConfigUtil.requestRemoteConfig()
        // Waits until the remote config has delivered order_deploy, so every test starts with it
        // loaded.
        awaitOnMain { RemoteConfigUtil.getString("order_deploy").isNotEmpty() }
        // The counter is how the tests see that the app was told of a VIP change; with
        // RECEIVER_NOT_EXPORTED only this app's own broadcasts reach it.
        AppSettings.app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter(AppSettings.app.packageName + ".action.update.vip"), Context.RECEIVER_NOT_EXPORTED)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Order end times are in seconds since the epoch, so one day ahead is now() + 86400.
     */
    private fun now() = System.currentTimeMillis() / 1000

    /**
     * Null when no dialog has been shown yet or it lacks the view; the waits below treat that as
     * not ready.
     */
    private fun payDialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theServersActiveOrderMakesTheUserVipAndTellsTheApp() {
        OrderRoutes.recordOrder(device, "price_vip_month", now() + 86400)
        VipManager.checkVipStatus(activity)
        awaitOnMain { broadcasts == 1 }

        assertTrue(SwitchHelper.checkAndSyncState(activity))
        assertEquals(1, broadcasts)
        // within 30 minutes of a sync the server is not asked again
        val asked = server.served.size
        VipManager.checkVipStatus(activity)
        // Running the looper's pending work gives any posted request the chance to happen before
        // the served count is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(asked, server.served.size)
    }

    @Test
    fun anEndedMembershipOffersRenewalInThePayDialog() {
        vip.VipManager.setGpVipStatus(activity, true)
        // An order that ended a minute ago, while the stored status still says VIP, so the check
        // finds the membership over.
        OrderRoutes.recordOrder(device, "price_vip_month", now() - 60)
        VipManager.checkVipStatus(activity)
        awaitOnMain { payDialogText(IdRes.btn_pay) != null && payDialogText(IdRes.tv_price_month)!!.isNotEmpty() }

        assertFalse(SwitchHelper.checkAndSyncState(activity))
        assertEquals(1, broadcasts)
        assertEquals(activity.getString(StringResources.renew), payDialogText(IdRes.btn_pay))
        assertTrue(payDialogText(IdRes.tv_price_month)!!.contains("4.99"))
    }

    @Test
    fun aFreeTrialBoughtFromTheGridsDialogShowsTheSuccessDialog() {
        SpManager.putLong2(activity, "hello", "new_usr_time", System.currentTimeMillis()) // a new user
        VipDialogs.showVipDialog(activity)
        val payDialog = ShadowDialog.getLatestDialog()
        awaitOnMain { payDialogText(IdRes.tv_price_month_free)!!.isNotEmpty() }
        assertEquals(activity.getString(StringResources.get_free_trial), payDialogText(IdRes.btn_pay))

        // Set before the click, so the payment sheet completes without any user input.
        PaymentSheet.setNextResult(PaymentSheetResult.Completed)
        payDialog.findViewById<View>(IdRes.btn_pay).performClick()
        var sheetHost: Intent? = null
        // The click starts an activity to host the sheet; its intent is kept so that activity can
        // be built below.
        awaitOnMain { shadowOf(activity).nextStartedActivity?.also { sheetHost = it } != null }
        // Robolectric records started activities but does not run them, so the recorded intent is
        // built and set up here by hand.
        Robolectric.buildActivity(BlockActivity::class.java, sheetHost).setup()
        awaitOnMain { ShadowDialog.getLatestDialog()?.findViewById<View>(IdRes.btn_ok) != null }

        assertEquals(activity.getString(StringResources.free_trial_dialog_content_web), payDialogText(IdRes.tv_content))
        assertTrue(SwitchHelper.checkAndSyncState(activity))
        assertTrue(broadcasts > 0)
    }
}
