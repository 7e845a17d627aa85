/*
 * Tests that NewAdConfigUtil.requestAdConfig loads ad places from the local API server into
 * AdManager, and that a VIP user makes no request at all. The ad configs are emptied before each
 * test, so a non-zero platform for place 12 can only come from the server's answer.
 */
package com.galtenor.kxqp.ads.util

import ad.runMainUntil
import app.context.AppSettings
import app.network.LocalApiServer
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vip.VipManager

@RunWith(RobolectricTestRunner::class)
class NewAdConfigUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalApiServer.start()

    @Before
    fun setUp() {
        AccelerateHelper.instance.init(app)
        AppSettings.app = app
        AdManager.updateAdConfigs(app, emptyList())
    }

    @Test
    fun theServersPlacesBecomeTheAdConfiguration() {
        NewAdConfigUtil.requestAdConfig(app)
        // The request completes asynchronously, so the main looper runs until place 12 has a
        // platform.
        runMainUntil { AdManager.getPlatform(app, 12) != 0 }
        assertEquals("reward_video", AdManager.getAdUnitId(app, 12))
        assertEquals(67, AdManager.getPlatform(app, 1))
    }

    @Test
    fun aMemberAsksForNoAds() {
        VipManager.setGpVipStatus(app, true)
        try {
            val served = server.served.size
            NewAdConfigUtil.requestAdConfig(app)
            // This waits a fixed time for a request that must never be sent; the server's served
            // count has to stay the same.
            Thread.sleep(300)
            assertEquals(served, server.served.size)
            assertEquals(0, AdManager.getPlatform(app, 12))
        } finally {
            // VIP status is reset in finally, so a failed assertion doesn't leave later tests
            // running as VIP.
            VipManager.setGpVipStatus(app, false)
        }
    }
}
