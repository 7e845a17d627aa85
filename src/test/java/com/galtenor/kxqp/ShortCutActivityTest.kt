package com.galtenor.kxqp

import android.app.Application
import android.content.Intent
import android.view.View
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.assertStartsInEngine
import app.applist.startEngineWithHostApp
import app.resource2.ViewIds
import com.galtenor.kxqp.ui.NewPayActivity
import com.galtenor.kxqp.ui.writeCloneList
import com.galtenor.kxqp.util.AccelerateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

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

        val entry = Robolectric.buildActivity(ShortCutActivity::class.java, shortcut(0)).setup().get()
        assertStartsInEngine(entry, pkg)
    }
}
