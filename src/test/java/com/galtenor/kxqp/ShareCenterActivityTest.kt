package com.galtenor.kxqp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.applist.ClonedAppManager
import app.applist.startEngineWithHostApp
import app.packages.ApplicationBridge
import app.resource2.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testsupport.awaitIdleMain

/** Runs in the main process, where VmLoader loads the engine (see VmLoaderTest). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.galtenor.kxqp.platform"])
class ShareCenterActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aCloneThatTakesTheShareIsListedAndATapHandsTheIntentToItInTheEngine() {
        val pkg = "com.example.chat"
        val apk = startEngineWithHostApp(app, pkg)
        val share = ComponentName(pkg, "$pkg.ShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(share)
        shadowOf(app.packageManager).addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND, "text/plain"))
        ClonedAppManager.getInstance().addAppByPath(app, apk.path, false)
        AppListManager.getInstance().apply { init(app) }.buildAppInfo(pkg, 0, false, apk.path)

        val sent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
        val screen = Robolectric.buildActivity(ShareCenterActivity::class.java, sent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val row = screen.findViewById<RecyclerView>(ViewIds.gv_share_center).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(pkg, row.findViewById<TextView>(ViewIds.share_item_app_name).text.toString())

        row.findViewById<android.view.View>(ViewIds.share_root).performClick()
        assertTrue(screen.isFinishing)
        awaitIdleMain { ApplicationBridge.getInstance().getRunningAppProcesses(0).isNotEmpty() }
        assertEquals(listOf(pkg), ApplicationBridge.getInstance().getRunningAppProcesses(0).map { it.processName })
    }
}
