/*
 * Drives a PayPal subscription end to end against the local API server: the plan is queried,
 * purchase starts an activity that opens the checkout URL, and the test then plays the return from
 * the browser. Resuming the checkout page polls the order result, so while the server has no
 * payment the purchase callback stays silent and the user is not VIP. Once OrderRoutes records a
 * payment for this device and plan, the next poll completes the callback with success and the
 * plan, and the switch state turns VIP.
 */
package app.paypal

import android.provider.Settings
import app.context.AppSettings
import app.network.LocalApiServer
import apiserver.OrderRoutes
import app.sku.SubscriptionHelper
import billing.BillingResult
import billing.ProductDetails
import billing.ProductInfo
import com.galtenor.kxqp.ui.BlockActivity
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.SwitchHelper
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
import testsupport.awaitOnMain

/** PayPal: the plan's pay link opens in the browser, and the server is polled until the page was paid. */
// own sandbox: AppSettings' holders bind to this test's application
@Config(instrumentedPackages = ["app.paypaltest"])
@RunWith(RobolectricTestRunner::class)
class PaypalPurchaserTest {
    /**
     * Started per test instance; url() is the base of the expected checkout link, and served
     * records each handled request as status plus path.
     */
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AppSettings.app = RuntimeEnvironment.getApplication()
        AccelerateHelper.instance.init(AppSettings.app)
        // DEVICE is also the ID passed to recordPaypalPayment below, which ties the server's
        // payment record to this device.
        Settings.Secure.putString(AppSettings.app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
    }

    @Test
    fun theUserIsVipOnlyOnceTheServerRecordsThePaypalPayment() {
        val host = Robolectric.buildActivity(NewPayActivity::class.java).setup().get()
        val paypal = SubscriptionHelper.create(host, SubscriptionHelper.PAYMENT_PAYPAL)
        var plan: ProductDetails? = null
        paypal.query(listOf("P-VIP-MONTH")) { _, products -> plan = products.singleOrNull() }
        awaitOnMain { plan != null }

        var result: BillingResult? = null
        var bought: List<ProductInfo>? = null
        paypal.purchase(host, plan!!) { r, list -> result = r; bought = list }
        awaitOnMain { shadowOf(host).peekNextStartedActivity() != null }
        // The purchase first starts BlockActivity; building it from that intent makes it start the
        // browser intent whose data is checked next.
        val page = Robolectric.buildActivity(BlockActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        assertEquals(server.url() + "paypal/checkout?plan=P-VIP-MONTH", shadowOf(page.get()).nextStartedActivity.dataString)
        // back from the browser, unpaid: the server is polled and the user stays unpaid
        page.pause().resume()
        // Waiting for a 200 on the result path proves at least one poll finished before asserting
        // that nothing was delivered.
        awaitOnMain { server.served.contains("200 /order/paypal/result") }
        assertEquals(null, result)
        assertFalse(SwitchHelper.checkAndSyncState(host))

        // The payment is recorded on the server side only now, so the success seen next can only
        // come from a later poll.
        OrderRoutes.recordPaypalPayment(DEVICE, "P-VIP-MONTH")
        awaitOnMain { result != null }
        assertTrue(result!!.isSuccess())
        assertEquals("P-VIP-MONTH", bought!!.single().productId)
        assertTrue(SwitchHelper.checkAndSyncState(host))
    }

    private companion object {
        const val DEVICE = "aid-paypal-1"
    }
}
