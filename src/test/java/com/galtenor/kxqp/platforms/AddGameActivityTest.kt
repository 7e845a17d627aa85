/*
 * Tests AddGameActivity, the screen that lists installed apps to clone. The first test installs a
 * fake package with a launcher activity, waits for the list to fill, then binds and taps the first
 * row. It expects the dlist broadcast to carry the package's AppInfo and type
 * AppListManager.minAttempts, and the activity to finish. The second test shows the
 * ProgressDialogHelper progress twice and finishes it once, then checks that no dialog shown after
 * the screen opened is still visible.
 */
package com.galtenor.kxqp.platforms

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import app.applist.AppListManager
import app.context.AppSettings
import app.model.AppInfo
import app.resources.IdRes
import com.galtenor.kxqp.util.ProgressDialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import testsupport.awaitIdleMain

@RunWith(RobolectricTestRunner::class)
class AddGameActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun listsAnInstalledAppAndATapAsksTheHomeScreenToCloneIt() {
        AppSettings.attachApplication(app)
        ShadowEnvironment.addExternalDir("sdcard")
        val pkg = "com.example.chat"
        // A file is written so that sourceDir and publicSourceDir point at something that exists.
        val apk = File(app.filesDir, "chat.apk").apply { writeText("apk") }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; sourceDir = apk.path; publicSourceDir = apk.path; name = "Chat"
            }
        })
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        // An activity with a MAIN and LAUNCHER filter is registered for the package, as a
        // launchable app has.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        val activity = Robolectric.buildActivity(AddGameActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(IdRes.add_game_rv)
        awaitIdleMain { (rv.adapter?.itemCount ?: 0) != 0 }
        // Measure and layout give the RecyclerView a size before a row is created and bound by
        // hand.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // The first row is created and bound directly through the adapter and then clicked,
        // without relying on the layout's own children.
        val holder = rv.adapter!!.createViewHolder(rv, rv.adapter!!.getItemViewType(0))
        @Suppress("UNCHECKED_CAST")
        (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 0)
        holder.itemView.performClick()

        var sent: Intent? = null
        // The broadcast and the finish both follow the click asynchronously, so the wait polls
        // until both are seen, with 20_000 passed as the limit.
        awaitIdleMain(20_000) {
            sent = shadowOf(app).broadcastIntents.firstOrNull { it.action == "${app.packageName}.action.dlist" }
            sent != null && activity.isFinishing
        }
        // The type extra is read with -1 as its default, so a missing extra fails the comparison.
        assertEquals(AppListManager.minAttempts, sent!!.getIntExtra("type", -1))
        assertEquals(pkg, (sent!!.getSerializableExtra("app_info") as AppInfo).packageName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecondProgressForTheAddLeavesNoDialogBehindWhenItFinishes() {
        AppSettings.attachApplication(app)
        ShadowEnvironment.addExternalDir("sdcard")
        val activity = Robolectric.buildActivity(AddGameActivity::class.java).setup().get()
        // Dialogs shown before this point are counted and skipped, so only those from the two
        // showProgress calls are checked.
        val before = ShadowDialog.getShownDialogs().size
        ProgressDialogHelper.getInstance().showProgress(activity)
        ProgressDialogHelper.getInstance().showProgress(activity)
        ProgressDialogHelper.getInstance().finishProgress()
        // 100 ms of looper time lets a posted dismiss run before the dialogs are inspected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(ShadowDialog.getShownDialogs().drop(before).none { it.isShowing })
    }
}
