package com.galtenor.kxqp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.view.View
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.assertStartsInEngine
import app.applist.startEngineWithHostApp
import app.resource2.ViewIds
import appinfo.AppInfo
import applist.ProcessHelper
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.ui.writeCloneList
import com.galtenor.kxqp.util.AccelerateHelper
import com.galtenor.kxqp.util.StartAnimationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Runs in the main process, where VmLoader loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class ShortCutActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.chat"

    @Before
    fun start() {
        AccelerateHelper.instance.init(app) // as MainAppDelegate does at the app's start
        ShadowEnvironment.addExternalDir("sdcard") // a device has its shared storage
    }

    /** the launch intent that ProcessHelper puts on the shortcut */
    private fun shortcut(uid: Int) = Intent("android.intent.action.MAIN").setClass(app, ShortCutActivity::class.java)
        .putExtra("gamelib", pkg).putExtra("user", uid).putExtra("lbExtraName", "lbExtra")

    @Test
    fun theShortcutStartsItsCloneInTheEngine() {
        val apk = startEngineWithHostApp(app, pkg)
        assertTrue(ClonedAppManager.getInstance().addAppByPath(app, apk.path, false))
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)

        val controller = Robolectric.buildActivity(ShortCutActivity::class.java, shortcut(0)).setup()
        assertStartsInEngine(controller.get(), pkg)

        // the clone's start dialog closes once the shortcut's screen is left
        StartAnimationDialog.getInstance().show(controller.get())
        controller.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(StartAnimationDialog.getInstance().isDismissed)
    }

    @Test
    fun aCloneWithoutALoadableIconStillGetsAPinnedShortcut() {
        val launcher = ComponentName("com.example.launcher", "Home") // the device's home app, which takes the shortcut
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) })
        // the app has an icon on a device, which the shortcut request for old launchers names
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.icon = android.R.mipmap.sym_def_app_icon
        // the package is not on the device and the icon file is gone
        val info = AppInfo(app).apply { appPackageName = pkg; appName = "Chat"; iconPath = File(app.filesDir, "gone.png").path }
        ProcessHelper.getInstance().withContext(app).createShortcut(info)
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("Chat", shortcut.shortLabel)
    }
}
