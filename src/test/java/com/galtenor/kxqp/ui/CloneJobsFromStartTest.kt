/*
 * Runs end-to-end tests from the real application start through the clone engine. Each test builds
 * the home screen through StartActivity and the privacy dialog, fakes device apps in the package
 * manager, adds them through AddGameActivity or AddPriGameActivity, and checks the engine's
 * installed and running packages through ApplicationBridge. Starts are read from each activity's
 * queue with started, which skips unrelated launches. Background work is awaited by polling with
 * the main looper idled. Grids are measured and laid out by hand before cells are searched. VIP
 * status is reset after every test.
 */
package com.galtenor.kxqp.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.applist.assertStartsInEngine
import app.network.LocalApiServer
import app.packages.ApplicationBridge
import app.resources2.ResourceIds
import app.shortcut.CustomGridView
import com.galtenor.kxqp.R
import com.galtenor.kxqp.app.KXQPApplication
import com.galtenor.app.permission.PrActivity
import com.galtenor.kxqp.platforms.AddGameActivity
import com.galtenor.kxqp.platforms.AddPriGameActivity
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.util.ApkCopyUtil
import com.galtenor.kxqp.util.NotificationToggle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import testsupport.awaitIdleMain
import testsupport.awaitOnMain
import java.io.File
import java.time.Duration
import vip.VipManager

/** The clone jobs from the program's start: the main process, named as the app's package, loads the engine. */
@Config(application = KXQPApplication::class, instrumentedPackages = ["com.galtenor.kxqp.platform"],
    qualifiers = "w400dp-h1200dp", shadows = [TaskManagerActivityTest.ProcessMemory::class, CloneJobsFromStartTest.DeviceExternalFiles::class])
/**
 * The shadows replace process memory and the external files path, and the qualifiers give a tall
 * 400 by 1200 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class CloneJobsFromStartTest {
    companion object {
        /**
         * Starts the local API server once, before any test builds the application's screens.
         */
        @JvmStatic @BeforeClass fun server() { LocalApiServer.start() }
    }

    // VipManager keeps the VIP status in memory
    @After
    fun notVip() = VipManager.setGpVipStatus(app, false)

    /** Robolectric's external files dir leaves out the "files" of a device's Android/data/<package>/files/<type>. */
    @Implements(className = "android.app.ContextImpl")
    class DeviceExternalFiles : ShadowContextImpl() {
        // Example: a null type resolves to Robolectric's dir plus "files", and "Download" resolves
        // to "files/Download", so the device layout is matched.
        @Implementation
        override fun getExternalFilesDir(type: String?): File? = super.getExternalFilesDir(if (type == null) "files" else "files/$type")
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The engine's view of installed and running packages, per space, which the waits and asserts
     * query.
     */
    private val bridge = ApplicationBridge.getInstance()

    /**
     * forgetInitialData runs before every test, ahead of that test's home screen.
     */
    @Before
    fun newProcess() = forgetInitialData()

    /**
     * Fakes a device app. A small file stands as base.apk under filesDir, the package is
     * registered with that file as its source, and a <pkg>.Main activity with a MAIN/LAUNCHER
     * filter makes the app launchable.
     */
    private fun installOnDevice(pkg: String, label: String) {
        val apk = File(app.filesDir, "$pkg/base.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; sourceDir = apk.path; publicSourceDir = apk.path; name = label; nonLocalizedLabel = label
            }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** As a device announces an install, for the add list that an earlier test of the class loaded. */
    private fun announce(vararg pkgs: String) = pkgs.forEach {
        // Sends one ACTION_PACKAGE_ADDED broadcast with a package: URI per app.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:$it")))
    }

    /** StartActivity, the privacy dialog agreed, then the home screen it opens. */
    private fun homeScreen(): MainActivity {
        ShadowEnvironment.addExternalDir("sdcard")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // the privacy dialog shows until it is agreed to once (a flag that the class's earlier tests set)
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(ResourceIds.tv_agree)?.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // MainActivity is built from the exact intent StartActivity queued, so it gets the same
        // extras.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
    }

    private fun grid(home: Activity) = home.findViewById<RecyclerView>(R.id.gv_useapp)

    private fun cloneCell(home: Activity, label: String): View? = cell(grid(home), label)

    private fun cell(grid: RecyclerView, label: String): View? {
        // The 1080 by 1920 layout makes the RecyclerView create child views. Only laid-out
        // children are searched, so a cell outside that area is not found.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        return (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.item_app_name)?.text?.toString() == label }
    }

    private fun addFromPlus(home: MainActivity, label: String) {
        Thread.sleep(600) // the home screen's double-tap guard
        home.findViewById<View>(R.id.add_but).performClick()
        // The add screen is built from the intent the plus button queued on the home screen.
        pick(Robolectric.buildActivity(AddGameActivity::class.java, shadowOf(home).nextStartedActivity).setup().get(), label)
    }

    /** Taps [label] in an add screen's list; waits until the screen closes. */
    private fun pick(add: AddGameActivity, label: String) {
        val rv = add.findViewById<RecyclerView>(R.id.add_game_rv)
        // the add list's rows, bound as the list binds them
        fun row(): View? = (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { adapter ->
            (0 until adapter.itemCount).map { adapter.createViewHolder(rv, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.add_game_item_name).text.toString() == label }
        }
        // Rows are made by creating and binding a holder for every item, so no layout pass is
        // needed. The wait re-runs this until the label appears, which lets the list fill in the
        // background.
        var found: View? = null
        waitFor { row()?.also { found = it } != null }
        found!!.performClick()
        // A pick ends only when the add screen finishes, allowing up to 20 s for the install.
        awaitIdleMain(20_000) { add.isFinishing }
    }

    /** The next activity [from] started whose class is [cls], the ones before it passed over; null if none. */
    private fun started(from: Activity, cls: Class<*>, consume: Boolean = true): Intent? {
        // Drops each queued start of another class, stopping at the first match or an empty queue.
        // Example: with the queue [PrActivity, TaskManagerActivity] and cls TaskManagerActivity,
        // PrActivity is dropped and TaskManagerActivity is returned.
        while (shadowOf(from).peekNextStartedActivity()?.let { it.component?.className != cls.name } == true)
            shadowOf(from).nextStartedActivity
        // With consume false, the match stays queued for a later read. An empty queue gives null.
        return if (consume) shadowOf(from).nextStartedActivity else shadowOf(from).peekNextStartedActivity()
    }

    private fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        // Polls with the main looper idled until done holds or the time runs out. The assert then
        // makes a timeout fail here.
        awaitIdleMain(timeoutMs, done)
        assertTrue(done())
    }

    private fun tapAndWaitForStart(home: MainActivity, label: String, pkg: String) {
        // Waits out the home screen's double-tap guard before the cell is tapped.
        Thread.sleep(600)
        cloneCell(home, label)!!.performClick()
        assertStartsInEngine(home, pkg, 20_000)
    }

    @Test
    fun twoAppsAddedFromPlusAreInstalledInTheEngineAndATapStartsEachUnlessItLeftTheDevice() {
        installOnDevice("com.example.chat", "Chat")
        installOnDevice("com.example.game", "Game")
        installOnDevice("com.example.maps", "Maps")
        val home = homeScreen()
        // Announced after homeScreen, so the add list built by an earlier test of the class
        // receives the new apps.
        announce("com.example.chat", "com.example.game", "com.example.maps")
        addFromPlus(home, "Chat")
        // the add's finish, 1 s after the install, auto-starts the new clone once with its package
        awaitOnMain { started(home, DummyActivity2::class.java, consume = false) != null }
        assertStartsInEngine(home, "com.example.chat", 20_000)
        addFromPlus(home, "Game")
        // Both packages must be installed in engine space 0 before their cells are looked for.
        waitFor { bridge.getInstalledPackages(0, 0).map { it.packageName }.containsAll(listOf("com.example.chat", "com.example.game")) }
        waitFor { cloneCell(home, "Chat") != null && cloneCell(home, "Game") != null }

        tapAndWaitForStart(home, "Chat", "com.example.chat")
        tapAndWaitForStart(home, "Game", "com.example.game")

        addFromPlus(home, "Maps") // a third clone, whose app then leaves the device
        waitFor { cloneCell(home, "Maps") != null && bridge.getInstalledPackages(0, 0).any { it.packageName == "com.example.maps" } }
        // The clone still exists in the engine while its app leaves the device, so the tap below
        // must be refused.
        shadowOf(app.packageManager).deletePackage("com.example.maps")
        Thread.sleep(600)
        cloneCell(home, "Maps")!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The expected refusal text is the string resource formatted with the clone's label.
        val refusal = app.getString(R.string.multi_app_install_status_content, "Maps")
        // Searches every showing dialog's view tree for a view with that exact text.
        assertTrue(ShadowDialog.getShownDialogs().any { d ->
            d.isShowing && ArrayList<View>().also { d.window!!.decorView.findViewsWithText(it, refusal, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        })
        assertFalse("com.example.maps" in bridge.getRunningAppProcesses(0).map { it.processName })
    }

    @Test
    fun theHomeMenusTaskManagerStopsARunningCloneAndTheNotificationCenterMutesOne() {
        installOnDevice("com.example.notes", "Notes")
        val home = homeScreen()
        announce("com.example.notes")
        addFromPlus(home, "Notes")
        waitFor { cloneCell(home, "Notes") != null && bridge.getInstalledPackages(0, 0).isNotEmpty() }
        tapAndWaitForStart(home, "Notes", "com.example.notes")

        // Waits out the guard, opens the home menu popup, and returns the parent of the item's
        // view, which is the row that gets clicked.
        fun menu(item: Int): View {
            Thread.sleep(600)
            home.findViewById<View>(R.id.ib_menuorcontent).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).parent as View
        }
        menu(R.id.leftmenu_task_manager).performClick()
        // Built from the task manager's own start, with any other queued starts skipped.
        val tasks = Robolectric.buildActivity(TaskManagerActivity::class.java, started(home, TaskManagerActivity::class.java)).setup().get()
        val list = tasks.findViewById<RecyclerView>(R.id.task_content_list)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.task_game_tv)?.text?.toString() == "Notes" }
        // Lays the list out on every poll, because rows exist only after layout.
        waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 2400); row() != null }
        row()!!.findViewById<View>(R.id.task_game_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The row's button must stop the clone, which then disappears from the engine's running
        // processes.
        waitFor { "com.example.notes" !in bridge.getRunningAppProcesses(0).map { it.processName } }

        menu(R.id.leftmenu_notification).performClick()
        val center = Robolectric.buildActivity(NotificationCenterActivity::class.java, started(home, NotificationCenterActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val apps = center.findViewById<RecyclerView>(R.id.app_listview_app)
        // The notification center must list exactly the one clone.
        waitFor { apps.measure(0, 0); apps.layout(0, 0, 1080, 2400); apps.childCount == 1 }
        val row = apps.getChildAt(0)
        assertEquals("Notes", row.findViewById<TextView>(R.id.tv_app_name).text.toString().trim())
        row.performClick()
        // The first tap asks in a dialog whose right button confirms the mute. The second tap
        // unmutes with no dialog clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right).performClick()
        assertTrue(NotificationToggle.isNotificationClosed(0, "com.example.notes"))
        row.performClick()
        assertFalse(NotificationToggle.isNotificationClosed(0, "com.example.notes"))
    }

    @Test
    fun aMembersPrivateZoneAddsEachAppIntoSpaceOneAndStartsItThere() {
        installOnDevice("com.example.chat", "Chat")
        installOnDevice("com.example.notes", "Notes")
        VipManager.setGpVipStatus(app, true) // as a purchase sets it; billing stays unpaid
        val home = homeScreen()
        announce("com.example.chat", "com.example.notes")
        // the home grid's private space cell, then the PIN set twice
        val main = grid(home).adapter as AppAdapter
        grid(home).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        Thread.sleep(600)
        // The private space cell is the first item of view type 3. first throws if the grid has
        // none.
        grid(home).findViewHolderForAdapterPosition((0 until main.itemCount).first { main.getItemViewType(it) == 3 })!!.itemView.performClick()
        val lock = Robolectric.buildActivity(LockAppActivity::class.java, started(home, LockAppActivity::class.java)).setup().get()
        repeat(2) { lock.type("1234") }
        // The accepted PIN makes the lock screen itself start PriActivity.
        val zone = Robolectric.buildActivity(PriActivity::class.java, started(lock, PriActivity::class.java)).setup().get()
        val zoneGrid = zone.findViewById<RecyclerView>(R.id.priv_gv_useapp)
        fun zoneApps() = (zoneGrid.adapter as AppAdapter).getAppList().map { it.appPackageName }

        // The first add goes through the empty zone's button and the second through the add button
        // once the zone holds an app.
        for ((label, button) in listOf("Chat" to R.id.priv_bt_no_apps_add, "Notes" to R.id.add_but)) {
            val pkg = "com.example." + label.lowercase()
            zone.findViewById<View>(button).performClick()
            pick(Robolectric.buildActivity(AddPriGameActivity::class.java, started(zone, AddPriGameActivity::class.java)).setup().get(), label)
            // Each app must be installed in engine space 1 and be listed in the zone's grid.
            waitFor { bridge.getInstalledPackages(1, 0).any { it.packageName == pkg } && pkg in zoneApps() }
            assertTrue(File(ApkCopyUtil.getSavePath(app, pkg)).exists()) // the app's own copy
        }
        // No zone app may appear in the home grid.
        assertTrue(main.getAppList().none { it.appPackageName in zoneApps() })

        for (label in listOf("Chat", "Notes")) {
            Thread.sleep(600)
            cell(zoneGrid, label)!!.performClick()
            // user = 1 checks the start in engine space 1, not space 0.
            assertStartsInEngine(zone, "com.example." + label.lowercase(), 20_000, user = 1)
        }
    }

    @Test
    fun aMembersAddIntoTheSecondSpaceLeavesNoOverlayOnTheHomeScreen() {
        installOnDevice("com.example.chat", "Chat")
        VipManager.setGpVipStatus(app, true)
        val home = homeScreen()
        announce("com.example.chat")
        addFromPlus(home, "Chat") // a member picks the space: the "2" copy waits in the second space's grid
        val decor = home.window.decorView as ViewGroup
        // Walks the view tree depth first, the view itself followed by all of its descendants.
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())
        var copy: View? = null
        // The second space's grid is the CustomGridView tagged "1". The wait ends once it shows a
        // Chat cell.
        waitFor { copy = decor.all().filterIsInstance<CustomGridView>().firstOrNull { it.tag.toString() == "1" }?.let { cell(it, "Chat") }; copy != null }
        // The decor's child count before the tap, the baseline for the overlay checks.
        val shown = decor.childCount
        Thread.sleep(600)
        copy!!.performClick()
        // Drawing one frame plays the animation, which adds an overlay child to the decor.
        decor.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))) // the next frame plays the add's animation
        assertTrue(decor.childCount > shown)
        // Once the copy is installed in space 1, the overlay must be gone and the count back to
        // the baseline.
        awaitOnMain { bridge.getInstalledPackages(1, 0).isNotEmpty() && decor.childCount == shown }
        assertEquals(shown, decor.childCount)
    }

    @Test
    fun theHomeScreensPermissionGuideIsTheAppsOwn() {
        val home = homeScreen()
        // The home screen itself starts PrActivity on its own.
        val guide = Robolectric.buildActivity(PrActivity::class.java, started(home, PrActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The guide's dialog must show the app's own permission_dialog_message1 string.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tx_message).text.toString()
        assertEquals(guide.getString(R.string.permission_dialog_message1), message)
    }
}
