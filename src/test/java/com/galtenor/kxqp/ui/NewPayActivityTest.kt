/*
 * Tests the pay screen against a local API server that serves the plan catalogue, the remote
 * config and PayPal orders. setUp binds AppSettings to this test's application and gives the
 * device a fresh ANDROID_ID. It then waits for the remote config's order_deploy value before any
 * screen opens. openWithPrices waits until the monthly price is filled in. pay selects the annual
 * plan, taps pay and builds a BlockActivity from the intent the purchase starts. The tests cover
 * the listed prices, a completed and a cancelled Stripe sheet, a PayPal checkout confirmed by
 * polling, and a broken catalogue that leaves payment disabled.
 */
package com.galtenor.kxqp.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppSettings
import app.network.LocalApiServer
import apiserver.OrderRoutes
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.RemoteConfigUtil
import com.galtenor.kxqp.util.SwitchHelper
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import res.R
import java.io.File
import testsupport.awaitOnMain

/** The pay screen: the plans of the server's catalogue, and a Stripe purchase from its pay button. */
// own sandbox: AppSettings' holders and the SKU catalogue bind to this test's application
@Config(instrumentedPackages = ["app.pay"])
@RunWith(RobolectricTestRunner::class)
class NewPayActivityTest {
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
        // The nanoTime suffix gives each test its own ANDROID_ID, so payments the server recorded
        // for another test's device are not found for this one.
        Settings.Secure.putString(AppSettings.app.contentResolver, Settings.Secure.ANDROID_ID, "aid-pay-${System.nanoTime()}")
        RemoteConfigUtil.requestRemoteConfig()
        // Waiting for a non-empty order_deploy ensures that the remote config has arrived before
        // any screen is built.
        awaitOnMain { RemoteConfigUtil.getString("order_deploy").isNotEmpty() }
    }

    private fun openWithPrices(): NewPayActivity {
        val activity = Robolectric.buildActivity(NewPayActivity::class.java).setup().get()
        // Prices come from the server after setup, so an empty monthly price means the catalogue
        // has not loaded yet.
        awaitOnMain { activity.findViewById<TextView>(R.id.tv_price_month).text.isNotEmpty() }
        return activity
    }

    /** Taps the annual card and pay, then hosts the sheet in the BlockActivity that the purchase starts. */
    private fun pay(activity: NewPayActivity): ActivityController<BlockActivity> {
        activity.findViewById<View>(R.id.rl_pay_root_annual).performClick()
        activity.findViewById<View>(R.id.btn_pay).performClick()
        var sheetHost: Intent? = null
        // Polls until the activity records a started intent and keeps that intent for the
        // BlockActivity; while the result is null, the wait continues.
        awaitOnMain { shadowOf(activity).nextStartedActivity?.also { sheetHost = it } != null }
        return Robolectric.buildActivity(BlockActivity::class.java, sheetHost).setup()
    }

    @Test
    fun showsThePlansOfTheServersCatalogue() {
        val activity = openWithPrices()
        assertTrue(activity.findViewById<TextView>(R.id.tv_price_month).text.contains("4.99"))
        assertTrue(activity.findViewById<TextView>(R.id.tv_price_quarter).text.contains("11.99"))
        assertTrue(activity.findViewById<TextView>(R.id.tv_price_annual).text.contains("39.99"))
        assertTrue(activity.findViewById<View>(R.id.btn_pay).isEnabled)
    }

    @Test
    fun aCompletedStripeSheetSubscribesAndMakesTheUserVip() {
        var broadcasts = 0
        // Counts the VIP update broadcasts so that the test can require exactly one.
        AppSettings.app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter(AppSettings.app.packageName + ".action.update.vip"), Context.RECEIVER_NOT_EXPORTED)
        val activity = openWithPrices()
        // The next sheet answers Completed; the cancel test leaves this unset and expects the
        // purchase to fail.
        PaymentSheet.setNextResult(PaymentSheetResult.Completed)
        pay(activity)
        awaitOnMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // checkAndSyncState is asserted true after a payment and false in every unpaid case, so it
        // reflects paid status.
        assertTrue(SwitchHelper.checkAndSyncState(activity))
        assertEquals(1, broadcasts)
    }

    @Test
    fun withThePaypalAppInstalledPaypalIsOfferedFirstWithTheServersPlans() {
        // Installing only the PayPal package name is enough for the screen to list PayPal as the
        // first payment method.
        shadowOf(AppSettings.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.paypal.android.p2pmobile" })
        val activity = openWithPrices()
        assertEquals(activity.getString(R.string.payment_paypal), activity.findViewById<TextView>(R.id.tv_payment_name1).text)
        // The annual price is shown as the currency code followed directly by the amount, with no
        // space.
        assertEquals("USD39.99", activity.findViewById<TextView>(R.id.tv_price_annual).text.toString())

        val page = pay(activity)
        // The checkout opens at the server's paypal/checkout page with the annual plan id
        // P-VIP-YEAR.
        assertEquals(server.url() + "paypal/checkout?plan=P-VIP-YEAR", shadowOf(page.get()).nextStartedActivity.dataString)
        page.pause().resume() // back from the browser: the server is polled
        // Records the payment under this device's ANDROID_ID, which is what the screen's polling
        // finds before it finishes.
        OrderRoutes.recordPaypalPayment(Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID), "P-VIP-YEAR")
        awaitOnMain { activity.isFinishing }
        assertTrue(SwitchHelper.checkAndSyncState(activity))
        assertEquals(3, vip.VipManager.getVipLevel(activity)) // the annual tier
    }

    @Test
    fun aFailedCatalogueAnswerIsShownAndNothingCanBePaid() {
        // Every test reads the same catalogue file, so its text is saved here and restored in
        // finally even if an assertion fails.
        val products = File(LocalApiServer.dataDir, "order_products.json")
        val saved = products.readText()
        products.writeText("{") // the server fails on its catalogue
        try {
            val activity = Robolectric.buildActivity(NewPayActivity::class.java).setup().get()
            awaitOnMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.fl_content) != null }
            // The message is nested two levels inside fl_content, and each cast fails if the
            // dialog's layout differs.
            val message = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.fl_content).getChildAt(0).let { (it as ViewGroup).getChildAt(0) } as TextView
            assertEquals(activity.getString(R.string.network_error), message.text.toString())
            assertFalse(activity.findViewById<View>(R.id.btn_pay).isEnabled)
            assertFalse(SwitchHelper.checkAndSyncState(activity))
        } finally {
            products.writeText(saved)
        }
    }

    @Test
    fun aCanceledStripeSheetLeavesTheUserUnpaid() {
        val activity = openWithPrices()
        pay(activity)
        // With no result set, the sheet does not complete, and the billing-failure toast marks the
        // outcome.
        awaitOnMain { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.launch_billing_fail_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(SwitchHelper.checkAndSyncState(activity))
    }
}
