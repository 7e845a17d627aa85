/*
 * Exercises the long-press menu on clone cells in the home grid, against a loaded engine with real
 * APK clones. Each test first calls forgetInitialData. home() then starts the engine with chat,
 * adds the clone through ClonedAppManager, builds chat's AppListManager entry and only then builds
 * MainActivity. longPress waits for the package to be listed, lets a frame lay the grid out and
 * long-presses the cell. menuDialog taps a menu item and draws the dialog it opens. The tests
 * cover the menu's placement, a pinned shortcut, renaming, deleting, the Get VIP cell and the plus
 * button's position.
 */
package com.galtenor.kxqp.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.assertStartsInEngine
import app.applist.startEngineWithHostApp
import app.packages.ApplicationBridge
import app.resources.IdRes
import com.galtenor.kxqp.R
import com.galtenor.kxqp.ShortCutActivity
import com.galtenor.kxqp.bean.InstalledApp
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.SwitchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.awaitIdleMain
import java.io.File
import java.util.concurrent.TimeUnit
import vip.VipManager

/** As a new process: InitialData keeps the context, and so the files, of the test that first asked for it. */
internal fun forgetInitialData() = InitialData::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

/** The clone long-press menu on the home screen, with the engine loaded (see VmLoaderTest) and two clones. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class HomeCloneMenuTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // The engine's package registry; the delete test queries it for notes to see whether the
    // engine still holds that clone.
    private val bridge = ApplicationBridge.getInstance()
    private val chat = "com.example.chat"
    private val notes = "com.example.notes"

    // Runs before every test, so the first InitialData lookup binds to this test's application.
    @Before
    fun newProcess() = forgetInitialData()

    // VipManager keeps the VIP status in memory
    @After
    fun notVip() = VipManager.setGpVipStatus(app, false)

    /** Chat is cloned and listed before the home screen opens. */
    private fun home(): ActivityController<MainActivity> {
        // The delete test relies on chat.apk being in filesDir after this call, because it copies
        // that file for notes.
        val apk = startEngineWithHostApp(app, chat)
        AccelerateHelper.instance.init(app) // as MainAppDelegate does at the app's start
        ShadowEnvironment.addExternalDir("sdcard") // a device has its shared storage
        // If addAppByPath fails, the failure shows up here rather than later as an endless wait
        // for the grid.
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        // Writes chat's list entry, which getAppInfosAt(false, 0) reads back in the rename and
        // delete tests.
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(chat, 0, false, apk.path)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    // Every grid query in the tests goes through this cast, which fails if the adapter is not an
    // AppAdapter.
    private fun MainActivity.grid() = findViewById<RecyclerView>(R.id.gv_useapp).adapter as AppAdapter

    /** Long-presses the clone's cell in the home grid; returns the menu. */
    private fun MainActivity.longPress(pkg: String): PopupWindow {
        val grid = findViewById<RecyclerView>(R.id.gv_useapp)
        // The grid's list fills asynchronously, so the package is polled for before any position
        // is computed.
        awaitIdleMain { grid().getAppList().any { it.appPackageName == pkg } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the next frame lays the grid out
        // The adapter position is the start of type 0 cells plus the package's index in the list;
        // for example, chat at index 0 with a type start of 2 is at position 2.
        val position = grid().getTypeStart(0) + grid().getAppList().indexOfFirst { it.appPackageName == pkg }
        // findViewHolderForAdapterPosition returns null for a cell that has not been laid out,
        // which is why a frame is idled first.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        // The menu is a PopupWindow outside the activity's view tree, so it is read from the
        // shadow application's latest popup.
        return shadowOf(app).latestPopupWindow
    }

    /** Taps [item] in the clone's menu; returns the dialog it opens, drawn once as the screen draws it. */
    private fun MainActivity.menuDialog(pkg: String, item: Int): android.app.Dialog {
        longPress(pkg).contentView.findViewById<View>(item).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Before the dialog's first frame, the decor has zero width and height, and createBitmap
        // would throw on a zero-sized bitmap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val decor = dialog.window!!.decorView
        // Drawing the decor into a bitmap of its own size runs the dialog's draw pass before any
        // of its buttons are tapped.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        return dialog
    }

    @Test
    fun aLongPressOnACloneOpensItsMenuBesideTheIconAndLeavingTheScreenThrowsNothing() {
        val home = home()
        val menu = home.get().longPress(chat)
        assertTrue(menu.isShowing)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the next frame lays the menu out
        // the grid's first row leaves too little room below the icon: the menu opens above, its arrow at its foot
        val arrow = menu.contentView.findViewById<View>(IdRes.pop_title_up)
        assertEquals(View.VISIBLE, arrow.visibility)
        assertEquals(menu.height, arrow.bottom)
        // Taking the activity through pause, stop and destroy while the menu is still showing is
        // the step that must not throw.
        home.pause().stop().destroy()
    }

    @Test
    fun theMenusDesktopShortcutIsPinnedAndOpensItsClone() {
        val home = home().get()
        val launcher = ComponentName("com.example.launcher", "Home") // the device's home app, which takes the shortcut
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        // The HOME category filter makes the launcher component resolve as the device's home app.
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) })
        home.menuDialog(chat, IdRes.item_pop_icon_relative).findViewById<View>(IdRes.pop_sure_but).performClick()

        // single() fails unless exactly one shortcut has been pinned.
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // The pinned shortcut's intent is replayed into ShortCutActivity, which must launch chat
        // inside the engine.
        val entry = Robolectric.buildActivity(ShortCutActivity::class.java, shortcut.intent).setup().get()
        assertStartsInEngine(entry, chat)

        // a second shortcut for the same clone is refused with a message; the system gives a
        // pinned shortcut its publisher's main activity
        shortcut.activity = ComponentName(app, StartActivity::class.java)
        home.menuDialog(chat, IdRes.item_pop_icon_relative).findViewById<View>(IdRes.pop_sure_but).performClick()
        assertEquals(app.getString(R.string.shortcut_exists), ShadowToast.getTextOfLatestToast())
        assertEquals(1, app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.size)
    }

    @Test
    fun theMenusRenameGivesTheCloneItsNewNameInTheGridAndTheListFile() {
        val home = home().get()
        // This menu item opens the rename dialog, and its pop_name_edit field takes the new name.
        val dialog = home.menuDialog(chat, IdRes.item_pop_custom_relative)
        dialog.findViewById<android.widget.EditText>(IdRes.pop_name_edit).setText("Work")
        dialog.findViewById<View>(IdRes.pop_sure_but).performClick()

        // Reads chat's saved name from the list manager; single throws if chat is absent or
        // appears twice.
        val saved = { AppListManager.getInstance().getAppInfosAt(false, 0).single { it.gameLib == chat }.gameName }
        // The saved name and the grid's refresh both arrive later, so they are polled together
        // before the assertions.
        awaitIdleMain { saved() == "Work" && home.grid().getAppList().any { it.getAppName() == "Work" } }
        assertEquals("Work", saved())
        // Chat is the only clone, so the grid's names must be exactly ["Work"], with the old name
        // gone.
        assertEquals(listOf("Work"), home.grid().getAppList().map { it.getAppName() })
    }

    @Test
    fun deleteRightAfterAddingRemovesTheCloneFromTheGridTheEngineAndTheListFile() {
        val home = home().get()
        // Notes gets a copy of chat's APK as its source file.
        val notesApk = File(app.filesDir, "chat.apk").copyTo(File(app.filesDir, "notes.apk"))
        // Installs notes, labelled Notes, into the device package manager with sourceDir pointing
        // at the copy.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = notes
            applicationInfo = ApplicationInfo().apply { packageName = notes; sourceDir = notesApk.path; nonLocalizedLabel = "Notes" }
        })
        val dlist = "${app.packageName}.action.dlist"
        // The home screen registers its dlist receiver after setup, so a broadcast sent earlier
        // would reach no receiver.
        awaitIdleMain { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(dlist) } }
        // as the add screen asks for a clone of Notes, an app on the device
        val picked = InstalledApp.fromApplicationInfo(app, app.packageManager.getApplicationInfo(notes, 0))
        // The broadcast carries AppListManager.minAttempts as its type and the picked app without
        // its icon; setPackage limits delivery to this app.
        app.sendBroadcast(Intent(dlist).setPackage(app.packageName).putExtra("type", AppListManager.minAttempts).putExtra("app_info", picked.copyWithoutIcon()))
        // Adding the clone finishes after the broadcast returns, so the engine lookup is polled
        // until notes appears.
        awaitIdleMain { bridge.getPackageInfoInternal(0, notes, 0) != null }

        home.longPress(notes).contentView.findViewById<View>(IdRes.item_pop_delete_relative).performClick()
        // bt_sure confirms the deletion in the dialog that the delete item opened.
        ShadowDialog.getLatestDialog().findViewById<View>(IdRes.bt_sure).performClick()

        // The grid and list assertions wait until the engine has dropped notes.
        awaitIdleMain { bridge.getPackageInfoInternal(0, notes, 0) == null }
        assertEquals(listOf(chat), home.grid().getAppList().map { it.appPackageName })
        assertEquals(null, bridge.getPackageInfoInternal(0, notes, 0))
        assertEquals(listOf(chat), AppListManager.getInstance().getAppInfosAt(false, 0).map { it.gameLib })
        // A new MainActivity reloads from the saved list, which shows that the deletion persisted
        // beyond the first grid.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitIdleMain { next.grid().getAppList().isNotEmpty() }
        assertEquals(listOf(chat), next.grid().getAppList().map { it.appPackageName })
    }

    @Test
    fun aPurchaseHidesTheGetVipCell() {
        val home = home().get()
        val adapter = home.grid()
        val vipUpdate = app.packageName + ".action.update.vip"
        // The VIP update is heard only once its receiver is registered, so the test waits for that
        // first.
        awaitIdleMain { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(vipUpdate) } }
        assertEquals(6, adapter.getItemViewType(adapter.getTypeStart(6))) // the Get VIP cell

        // what the purchase's acknowledgement does (util/VipManager.acknowledgePurchase)
        VipManager.setGpVipStatus(app, true)
        // Sends the VIP update action; idling the looper then lets the grid's receiver rebuild the
        // cells.
        SwitchHelper.broadcastVipUpdate(app)
        ShadowLooper.idleMainLooper()
        // After the rebuild, no position may still have view type 6.
        assertTrue((0 until adapter.itemCount).none { adapter.getItemViewType(it) == 6 })
    }

    @Test
    fun thePlusButtonSitsAtTheFootOfTheHomeScreenWhenNoBannerShows() {
        // This test skips home(), so AccelerateHelper is initialised here and no clone is listed.
        AccelerateHelper.instance.init(app)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val plus = home.findViewById<View>(R.id.add_but)
        assertEquals(View.GONE, home.findViewById<View>(R.id.fl_ad_bottom).visibility)
        val margin = (plus.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // The plus button's bottom edge sits one bottom margin above full_layout's height; for
        // example, a height of 1920 and a margin of 48 put it at 1872.
        assertEquals(home.findViewById<View>(R.id.full_layout).height - margin, plus.bottom)
    }
}
