/*
 * Checks SplashAdManager.isSplashTime, which decides whether a place may show its splash ad now,
 * against the shared time preferences. Each test starts from one config for place 1 and empty
 * preferences. That config allows two failures, has a 30 s cold interval and no per-place
 * interval. The tests then steer the decision by writing keys made of AdPrefKeys.getKey(place)
 * plus a suffix, or the global lasttime key.
 */
package ad.cache

import ad.pref.AdPrefKeys
import app.context.AppSettings
import com.galtenor.kxqp.ads.model.AdConfig
import com.galtenor.kxqp.ads.util.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashAdManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so AdSwitchPrefs.timePrefs is first read inside setUp, after AppSettings.app has been
     * set.
     */
    private val prefs = lazy { AdSwitchPrefs.timePrefs }

    @Before
    fun setUp() {
        AppSettings.app = app
        AppSettings.userStatus.set(false)
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 1
            adType = 67
            adUnitId = "inter_self_open"
            failedLimit = 2
            coldIntervalTime = 30L
            intervalTime = 0L
        }))
        // Clearing here gives every test empty failure counts and times, whatever the previous
        // test left behind.
        prefs.value.edit().clear().commit()
    }

    @Test
    fun aConfiguredPlaceGetsItsSplash() {
        assertTrue(SplashAdManager.isSplashTime(app, 1))
        // a place with no ad configured is skipped
        assertFalse(SplashAdManager.isSplashTime(app, 3))
    }

    @Test
    fun tooManyFailuresSkipOneSplashAndStartTheCooldown() {
        val key = AdPrefKeys.getKey(1)
        // A failed count of 2 equals failedLimit, which this test treats as too many failures.
        prefs.value.edit().putInt("${key}failedcount", 2).commit()
        assertFalse(SplashAdManager.isSplashTime(app, 1))
        // The skipped splash resets the count to 0. The -1 default tells a missing key apart from
        // a reset one.
        assertEquals(0, prefs.value.getInt("${key}failedcount", -1))
        // the skip counts as the last splash: 30 s must pass before the next
        assertFalse(SplashAdManager.isSplashTime(app, 1))
        // Moving the global lasttime 31 s back clears the 30 s coldIntervalTime, so place 1 gets
        // its splash again.
        prefs.value.edit().putLong("lasttime", System.currentTimeMillis() - 31_000).commit()
        assertTrue(SplashAdManager.isSplashTime(app, 1))
    }

    @Test
    fun aPlacesIntervalCountsFromItsOwnLastSplash() {
        AdManager.updateAdConfigs(app, listOf(AdConfig().apply {
            placeId = 1
            adType = 67
            adUnitId = "inter_self_open"
            coldIntervalTime = 30L
            intervalTime = 60L
        }))
        val now = System.currentTimeMillis()
        // this place's splash was 40 s ago, the last splash of any place 120 s ago
        prefs.value.edit().putLong(AdPrefKeys.getKey(1) + "lasttime", now - 40_000).putLong("lasttime", now - 120_000).commit()
        // With intervalTime 60, the 40 s since this place's own splash is too short. That holds
        // even though the 120 s since any splash passes the 30 s cold interval.
        assertFalse(SplashAdManager.isSplashTime(app, 1))
    }

    @Test
    fun aNewUserGetsNoSplash() {
        AppSettings.userStatus.set(true)
        // A new_usr_time of now in the hello preferences, together with userStatus true, marks a
        // user who has just arrived and blocks the splash.
        app.getSharedPreferences("hello", 0).edit().putLong("new_usr_time", System.currentTimeMillis()).commit()
        assertFalse(SplashAdManager.isSplashTime(app, 1))
    }
}
