/*
 * Checks the private zone from three entry points: the home grid's slot, the zone screen and its
 * settings row. tapPrivateSlot builds a fresh AppAdapter on each call, so a VIP status change
 * between calls shows in the next result. The zone screen reads clone lists written per user with
 * writeCloneList and must list only user 1's apps. The layout test renders natively to measure
 * overlap and text contrast, and the settings test flips SwitchHelper's stored flag through a row
 * click.
 */
package com.galtenor.kxqp.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import app.resources.IdRes
import com.galtenor.kxqp.R
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.SwitchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import vip.VipManager

@RunWith(RobolectricTestRunner::class)
class PrivateZoneTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Helpers read settings through AppSettings.app, so it must point at this test's application
     * before every test.
     */
    @Before
    fun app() { AppSettings.app = context }

    /**
     * Binds a holder by hand into a throwaway FrameLayout parent for the first adapter position
     * whose view type is 3, clicks it, and returns the class name of the activity that click
     * started.
     */
    private fun tapPrivateSlot(): String {
        // the home grid's adapter lives in the home screen
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val adapter = AppAdapter(home).apply { showPrivateSpace = true }
        // first throws NoSuchElementException if no position has view type 3.
        val position = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == 3 }
        val holder = adapter.onCreateViewHolder(FrameLayout(home), 3)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
        // component!! throws if the click started no activity with an explicit component.
        return shadowOf(home).nextStartedActivity.component!!.className
    }

    @Test
    fun privateZoneLeadsANonMemberToPayAndAMemberThroughThePinToCloneSpaceOne() {
        // Without VIP status the slot leads to the payment screen; after setGpVipStatus the same
        // tap leads to the lock screen.
        assertEquals(NewPayActivity::class.java.name, tapPrivateSlot())

        VipManager.setGpVipStatus(context, true)
        assertEquals(LockAppActivity::class.java.name, tapPrivateSlot())

        // User 0 gets one app and user 1 another, so a zone that read user 0's list would fail the
        // package check below.
        writeCloneList(context, 0, "com.example.main" to "Main")
        writeCloneList(context, 1, "com.example.secret" to "Secret")
        val zone = Robolectric.buildActivity(PriActivity::class.java).setup().get()
        // Idling lets the asynchronous list load fill the grid's adapter before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val grid = zone.findViewById<MyGridView>(IdRes.priv_gv_useapp)
        val apps = (grid.adapter as AppAdapter).getAppList()
        assertEquals(listOf("com.example.secret"), apps.map { it.appPackageName })
        assertEquals(View.GONE, zone.findViewById<View>(IdRes.rl_priv_no_apps).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTitleStandsApartFromTheAddButtonAndTheClonesNameReadsOnItsCell() {
        writeCloneList(context, 1, "com.example.secret" to "Secret")
        val zone = Robolectric.buildActivity(PriActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = zone.findViewById<TextView>(IdRes.tv_title)
        // getGlobalVisibleRect fills each view's on-screen box; the boxes must not overlap, and
        // the title must still fit on one line.
        val (titleBox, addBox) = listOf(title, zone.findViewById(IdRes.add_but)).map { v -> Rect().also { v.getGlobalVisibleRect(it) } }
        assertFalse(Rect.intersects(titleBox, addBox))
        assertEquals(1, title.lineCount)

        // the name's colour against its cell's as drawn: at least 4.5:1
        val grid = zone.findViewById<MyGridView>(IdRes.priv_gv_useapp)
        val name = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.item_app_name) }
            .single { it.text == "Secret" }
        val cell = name.parent as View
        val shown = Bitmap.createBitmap(cell.width, cell.height, Bitmap.Config.ARGB_8888).also { cell.draw(Canvas(it)) }
        // Each colour's relative luminance plus 0.05, taken for the text colour and for the drawn
        // pixel in the middle column, second row from the bottom. For example, black text (0 +
        // 0.05) on white (1 + 0.05) gives 1.05 / 0.05 = 21:1.
        val lights = listOf(name.currentTextColor, shown.getPixel(cell.width / 2, cell.height - 2)).map { Color.luminance(it) + 0.05f }
        // Dividing max by min makes the check independent of which colour is lighter.
        assertTrue(lights.max() / lights.min() >= 4.5f)
    }

    @Test
    fun settingsRowTurnsThePrivateZoneOffAndOn() {
        val screen = Robolectric.buildActivity(PriSettingActivity::class.java).setup().get()
        val switch = screen.findViewById<Switch>(IdRes.switch_private)
        // The zone starts enabled. Each click on the row, not on the switch itself, flips both the
        // switch and the stored flag.
        assertTrue(switch.isChecked)
        screen.findViewById<View>(IdRes.set_private).performClick()
        assertFalse(switch.isChecked)
        assertFalse(SwitchHelper.isPrivateEnabled(context))
        screen.findViewById<View>(IdRes.set_private).performClick()
        assertTrue(SwitchHelper.isPrivateEnabled(context))
    }
}
