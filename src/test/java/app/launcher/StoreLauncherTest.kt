/*
 * Checks which target StoreLauncher.launchStore opens, using shadow package-manager entries.
 * installHandler registers a VIEW activity for one URL scheme. With a market handler, the store
 * app opens on the app's details page. Without it, the https store page goes to a browser, and
 * with neither handler nothing is started.
 */
package app.launcher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreLauncherTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun installHandler(packageName: String, scheme: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        val pm = shadowOf(app.packageManager)
        // A registered activity with a DEFAULT-category VIEW filter on the scheme is what lets an
        // intent with such a URL resolve to it.
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun channelOneOpensThePlayStoreAndFallsBackToItsWebPage() {
        // the manifest's channel is 1: Play Store app first
        installHandler("com.android.vending", "market")
        installHandler("com.example.browser", "https")
        StoreLauncher.launchStore(app)
        val store = shadowOf(app).nextStartedActivity
        // The intent is bound to the store's package, so it cannot open in the browser that is
        // also installed.
        assertEquals("com.android.vending", store.`package`)
        assertEquals("market://details?id=${app.packageName}", store.dataString)

        // without the store app the web page of the store is opened
        shadowOf(app.packageManager).removeActivity(ComponentName("com.android.vending", "com.android.vending.Main"))
        StoreLauncher.launchStore(app)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun nothingStartsWhenNoStoreOrBrowserCanOpenIt() {
        StoreLauncher.launchStore(app)
        // With no handler installed, the launcher starts nothing, so the queue of started
        // activities stays empty.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
