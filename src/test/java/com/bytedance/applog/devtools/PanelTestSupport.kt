/*
 * Gives the devtools tests one path to reset shared state, store the enable flag, install the
 * provider, start an activity and operate the floating button and panel. reset and storeEnabled
 * must come before startProvider, because attaching the provider runs its onCreate. layout, idle
 * and texts let tests read views that Robolectric has not yet laid out or updated.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.applog.a_2
import com.bytedance.applog.devtools.provider.AppLifeCycleProvider
import com.bytedance.applog.devtools.ui.component.SortOrder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the panel as the app does: the stored flag, then the manifest's provider, then an activity. */
object PanelTestSupport {
    /**
     * Puts back every static value a test may change, including DESC sort order and -1 for both
     * status filters, which the event tests take as their starting point.
     */
    fun reset() {
        AppLifeCycleProvider.initialized = false
        a_2.b(false)
        DevToolsState.instance.apply {
            collectedEvents.clear()
            searchMode = SearchMode.ALL
            keyword = ""
            typeFilter = ""
            localStatus = -1
            remoteStatus = -1
            sortOrder = SortOrder.DESC
        }
    }

    fun storeEnabled(enabled: Int) {
        // commit returns only after the write, so the provider started next sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("applog_devtools", Context.MODE_PRIVATE)
            .edit().putInt("devtools_enabled", enabled).commit()
    }

    /** As the system installs the app's own provider: attached with the Application, which runs onCreate. */
    fun startProvider(): AppLifeCycleProvider = AppLifeCycleProvider().apply {
        attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply {
            authority = "com.galtenor.kxqp.applog.devtools"
            name = AppLifeCycleProvider::class.java.name
        })
    }

    fun startActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun content(activity: Activity): FrameLayout = activity.findViewById(android.R.id.content)

    /** Taps the floating button, which opens or closes the panel. */
    fun tapFloatingButton(activity: Activity) {
        val button = content(activity).findViewWithTag<View>(AppLifecycleTracker.TAG)
        // Sends DOWN and UP at one point and time, so the button sees a tap with no movement;
        // idling then runs the main-looper work the tap queued.
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    fun panel(activity: Activity): View = content(activity).findViewWithTag(AppLifecycleTracker.PANEL_TAG)

    fun layout(view: View) {
        // Fixed exact sizes force a measure and layout pass at once, so a RecyclerView has created
        // its child rows when the test reads them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Every text shown in a view tree, in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility != View.VISIBLE) emptyList() else (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
