/*
 * Covers app locking through two screens: LockActivity's list of clones with its lock switch, and
 * LockAppActivity's PIN screen, checked for both its layout and its set-then-check PIN flow. The
 * type extension presses digits on the keypad grid and then idles the main looper, so the screen
 * reacts before the next call. Each test first points AppSettings.app at the Robolectric
 * application.
 */
package com.galtenor.kxqp.ui

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.GridView
import android.widget.ListView
import app.resources.IdRes
import com.galtenor.kxqp.util.LockAppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.context.AppSettings
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import java.time.Duration

/** Types [pin] on the PIN screen's keypad, then lets the screen answer. */
internal fun LockAppActivity.type(pin: String) {
    // Example: "1234" clicks positions 0, 1, 2 and 3. The digit '0' is mapped to 10 explicitly,
    // because c - '1' would give -1.
    val keys = findViewById<GridView>(IdRes.gridview_num)
    // keypad: positions 0-8 are 1-9, position 10 is 0
    for (c in pin) keys.performItemClick(null, if (c == '0') 10 else c - '1', 0)
    // Two seconds of looper time let any delayed reaction to the last digit run before the caller
    // checks the result.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun app() { AppSettings.app = context }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun lockListShowsTheClonesAndItsSwitchStoresTheLock() {
        writeCloneList(context, 0, "com.example.chat" to "Chat")
        val activity = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(IdRes.app_listview_app)
        // The list loads off the main thread. This polls up to 50 times, 100 ms apart and idling
        // the looper each time, until the adapter is set.
        for (i in 0 until 50) { idle(); if (list.adapter != null) break; Thread.sleep(100) }

        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        // Clicking the row's root view toggles the lock. The lock is then read back from
        // LockAppCache for the adapter's item.
        row.findViewById<android.view.View>(IdRes.lock_game_item_root).performClick()
        assertTrue(LockAppCache.isLocked(context, list.adapter.getItem(0) as appinfo.AppInfo))
    }

    private fun pinScreen(): LockAppActivity {
        val intent = Intent(context, LockAppActivity::class.java)
            .putExtra("targetActivity", LockActivity::class.java.name)
        return Robolectric.buildActivity(LockAppActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the view's visible rectangle in window coordinates. It first asserts that the view
     * is entirely visible, meaning the visible rectangle matches the view's full width and height.
     */
    private fun View.onScreen() = Rect().also { assertTrue(getGlobalVisibleRect(it) && it.width() == width && it.height() == height) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theIconHintAndDotsStandWholeAboveTheKeypad() {
        val screen = pinScreen()
        val (icon, hint, dots) = listOf(IdRes.iv_lock_app_img, IdRes.textview_hint, IdRes.point_layout)
            .map { screen.findViewById<View>(it).onScreen() }
        val firstKey = screen.findViewById<GridView>(IdRes.gridview_num).getChildAt(0).onScreen()
        // The vertical order is icon, hint, dots, then the first key, each bottom at or above the
        // next top, so no two of them overlap.
        assertTrue(icon.bottom <= hint.top && hint.bottom <= dots.top && dots.bottom <= firstKey.top)
    }

    @Test
    fun pinIsSetTwiceThenAWrongOneIsRefusedAndTheRightOneOpensTheTarget() {
        val setting = pinScreen()
        // With no PIN stored, the first entry is taken as the new PIN and the second must repeat
        // it. Only then is it saved under "lock_password" and the screen finished.
        setting.type("1234")
        setting.type("1234")
        assertEquals("1234", context.getSharedPreferences("lock_app", 0).getString("lock_password", null))
        assertTrue(setting.isFinishing)
        // Drops the setting run's starts, so the null check below sees only what the checking
        // screen does.
        shadowOf(context).clearNextStartedActivities()

        val checking = pinScreen()
        // A wrong PIN leaves the screen open and starts nothing.
        checking.type("4321")
        assertFalse(checking.isFinishing)
        assertNull(shadowOf(context).nextStartedActivity)
        checking.type("1234")
        assertTrue(checking.isFinishing)
        assertEquals(LockActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
