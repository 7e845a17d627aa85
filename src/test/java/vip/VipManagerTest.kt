/*
 * Tests how the VIP and rights state stored by VipManager and DisplayFlags decides SwitchHelper's
 * answers. Each test writes state, calls restart to clear both in-memory caches by reflection, and
 * only then reads, so the answers come from storage. Bits 2 and 16 give tunnel and shield but not
 * boost or VIP status. An unknown bit 32 is stored but grants nothing. A rewarded VIP flag moves
 * from admob_award into user_info on the first check.
 */
package vip

import android.content.Context
import app.prefs.SpManager
import com.galtenor.kxqp.util.DisplayFlags
import com.galtenor.kxqp.util.SwitchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VipManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Drops the in-memory copies, as a new process would. */
    @Before
    fun restart() {
        VipManager::class.java.getDeclaredField("cachedUserInfo").apply { isAccessible = true }.set(null, null)
        DisplayFlags::class.java.getDeclaredField("cachedFlags").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun nothingStoredMeansNoVipAndNoRights() {
        assertFalse(VipManager.isVip(context))
        assertFalse(VipManager.isGoogleVip(context))
        assertFalse(SwitchHelper.checkAndSyncState(context))
        assertFalse(SwitchHelper.isTunnelActive(context))
        assertEquals(0, SwitchHelper.getToggleStatus(context))
    }

    @Test
    fun storedVipReadsBackAndTheChecksAnswerFromIt() {
        VipManager.setGpVipStatus(context, true)
        restart()

        assertTrue(VipManager.isVip(context))
        assertEquals(1, SwitchHelper.getToggleStatus(context))
        assertTrue(SwitchHelper.isBoostActive(context))
        // Setting VIP also records sign_once_vip as true in user_info.
        assertTrue(SpManager.getBoolean(context, "user_info", "sign_once_vip", false))

        VipManager.setGpVipStatus(context, false)
        restart()
        assertFalse(VipManager.isVip(context))
        assertEquals(0, SwitchHelper.getToggleStatus(context))
    }

    @Test
    fun eachRightsBitGrantsOnlyItsOwnRightAndAnUnknownBitGrantsNone() {
        DisplayFlags.getFlags(context)
        DisplayFlags.updateFlags(context, 2 or 16)
        restart()
        assertTrue(SwitchHelper.isTunnelActive(context))
        assertTrue(SwitchHelper.isShieldActive(context))
        assertFalse(SwitchHelper.isBoostActive(context))
        assertFalse(SwitchHelper.checkAndSyncState(context))

        DisplayFlags.updateFlags(context, 32)
        restart()
        // The unknown bit is kept in storage unchanged, even though no check honours it.
        assertEquals(32, DisplayFlags.getFlags(context))
        assertFalse(SwitchHelper.isTunnelActive(context) || SwitchHelper.isBoostActive(context) ||
            SwitchHelper.isAnyProtectionActive(context) || SwitchHelper.isShieldActive(context))
        assertFalse(SwitchHelper.checkAndSyncState(context))
    }

    @Test
    fun aRewardedVipFlagMovesIntoTheUserInfoOnce() {
        SpManager.putInt2(context, "admob_award", "is_vip", 1)

        assertTrue(SwitchHelper.checkAndSyncState(context))
        // The check resets the award flag to 0 after copying it, so it is taken only once.
        assertEquals(0, SpManager.getInt(context, "admob_award", "is_vip", 0))
        assertEquals(1, SpManager.getInt(context, "user_info", "local_vip_status", 0))
        restart()
        // After a restart, the moved status shows as flag 1.
        assertTrue(DisplayFlags.hasFlag1(context))
    }
}
