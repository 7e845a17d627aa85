/*
 * Runs the reward flow end to end against LocalApiServer. A reward ad config and the server's
 * reward config make place 1 available, and the reward screen opens. A watched video is then
 * credited on the server, and the receive button spends it for ad-free time. The steps must stay
 * in this order: the exchangeable count reads 1 only after the server-side counter is raised and
 * the ad page is closed.
 */
package com.galtenor.kxqp.ui

import ad.runMainUntil
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import apiserver.AdRoutes
import app.context.AppSettings
import app.network.LocalApiServer
import app.resources.IdRes
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.RewardManager
import com.galtenor.kxqp.util.VipUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server is started with each test instance; its store holds the per-device reward
     * counters read by rewardUser.
     */
    private val server = LocalApiServer.start()

    @Test
    fun aWatchedVideoIsRedeemedIntoNoAdTime() {
        // A fixed ANDROID_ID ties the server record that rewardUser looks up to the one the app
        // reports for this device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "aid-reward-1")
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 12
            adType = 67
            adUnitId = "reward_video"
            splashOutTime = 8000L
        }))
        // as the home screen's resume does: the reward event comes from the server
        RewardManager.refreshRewardConfigIfStale(app)
        // Waits until place 1 is available, which needs the refresh's answer to have arrived
        // before the screen reads it.
        runMainUntil { RewardManager.isPlaceAvailable(app, 1) }

        val activity = Robolectric.buildActivity(RewardActivity::class.java, RewardActivity.getStartIntent(app, 1)).setup().get()
        val exchangeable = activity.findViewById<TextView>(IdRes.tv_exchangeable)
        // A fresh device record starts with nothing to exchange.
        runMainUntil { exchangeable.text == "0" }
        activity.findViewById<View>(IdRes.iv_watch_reward_video).performClick()
        val watchTap = System.currentTimeMillis()
        val root = activity.window.decorView as ViewGroup
        // The full-screen ad page is found by its tag in the decor view once the watch tap has
        // loaded and shown it.
        runMainUntil { root.findViewWithTag<ViewGroup>("max_fullscreen_ad") != null }
        // the ad network's server-to-server reward callback counts the video on the server
        AdRoutes.rewardUser(server.store, "aid-reward-1").apply { watched++; leftExchange++ }
        val page = root.findViewWithTag<ViewGroup>("max_fullscreen_ad")
        (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        runMainUntil { exchangeable.text == "1" }

        // Watching alone grants no ad-free time; only the receive button redeems it.
        assertFalse(VipUtil.isAdFree(app))
        // a tap within 300 ms (of the clock) of the last one is ignored
        runMainUntil { System.currentTimeMillis() - watchTap > 300 }
        activity.findViewById<View>(IdRes.btn_receive).performClick()
        runMainUntil { VipUtil.isAdFree(app) }
        // Redeeming spends the server's leftExchange, taking it from 1 to 0.
        assertEquals(0, AdRoutes.rewardUser(server.store, "aid-reward-1").leftExchange)
    }
}
