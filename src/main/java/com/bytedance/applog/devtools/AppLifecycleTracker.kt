/*
 * Adds the devtools floating button and event list to each resumed activity once the provider is
 * initialized, and lets the button open and close the panel. onActivityResumed always stores the
 * activity in ScreenMetrics.activityRef, even before that point. It adds the list and button to
 * the content frame and subscribes them to DevToolsState. The removal of those subscriptions is
 * saved in releases until onActivityDestroyed runs it. Tapping the button swaps in the panel built
 * by createPanel, which shows one of three screens chosen by nav items that share its index.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bytedance.applog.devtools.provider.AppLifeCycleProvider
import com.bytedance.applog.devtools.ui.EventFragment
import com.bytedance.applog.devtools.ui.StatusFragment
import com.bytedance.applog.devtools.ui.ConsoleFragment
import com.bytedance.applog.devtools.ui.component.FloatingEventListView
import com.bytedance.applog.devtools.ui.component.FloatingViewButton
import com.bytedance.applog.devtools.ui.component.FloatingViewListener
import com.bytedance.applog.devtools.ui.component.NavItemView
import com.bytedance.applog.devtools.ui.component.ScreenMetrics
import java.lang.ref.WeakReference

/**
 * Keeps the resumed activity for the panel's dialogs and, once the panel is initialized, puts the
 * floating button and event list on it; the button opens and closes the panel.
 */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /** Each activity's observers of the shared state, removed when the activity is destroyed. */
    private val releases = HashMap<Activity, () -> Unit>()

    override fun onActivityResumed(activity: Activity) {
        ScreenMetrics.activityRef = WeakReference(activity)
        // The activity reference is stored before this check, so it stays current even while the
        // panel is off.
        if (!AppLifeCycleProvider.initialized) return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        // Makes a repeated resume a no-op; without it, each resume would add another list, button
        // and pair of observers, and the releases entry would be overwritten, leaving the first
        // pair attached.
        if (content.findViewWithTag<View>(TAG) != null) return
        val list = FloatingEventListView(activity)
        // The button's callbacks keep the list at the button's height and on the button's side.
        val button = FloatingViewButton(activity, { y -> list.y = y }, { left -> list.setAlign(left) })
        button.tag = TAG
        // The list shows at most the first five entries of the events list.
        val listObserver = Observer<List<EventRecord>> { list.setData(it.take(5)) }
        val countObserver = Observer<Int> { button.setEventCount(it) }
        // observeForever ignores the activity's lifecycle, so only the removal stored in releases
        // stops these updates.
        DevToolsState.instance.events.observeForever(listObserver)
        DevToolsState.instance.getEventCount().observeForever(countObserver)
        releases[activity] = {
            DevToolsState.instance.events.removeObserver(listObserver)
            DevToolsState.instance.getEventCount().removeObserver(countObserver)
        }
        button.setViewListener(object : FloatingViewListener {
            override fun onClick(view: View) {
                val panel = content.findViewWithTag<View>(PANEL_TAG)
                // Inserting at the list's index places the panel beneath the list and button in
                // drawing order, so both stay visible and the button can still close it.
                if (panel != null) content.removeView(panel) else content.addView(createPanel(activity), content.indexOfChild(list))
            }
        })
        content.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The button is added last, so it draws above the list.
        content.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** The panel: the event, status and console screens, one shown at a time by its nav item. */
    private fun createPanel(activity: Activity): View {
        val panel = View.inflate(activity, AppResources.Layout.applog_devtools_panel, null)
        panel.tag = PANEL_TAG
        val screens = listOf(
            panel.findViewById<EventFragment>(AppResources.Id.fragment_event),
            panel.findViewById<StatusFragment>(AppResources.Id.fragment_status),
            panel.findViewById<ConsoleFragment>(AppResources.Id.fragment_console)
        )
        // The nav ids are in the same order as screens, so one index selects both the screen and
        // its nav item.
        val navs = listOf(AppResources.Id.nav_event, AppResources.Id.nav_status, AppResources.Id.nav_console)
            .map { panel.findViewById<NavItemView>(it) }
        (screens[0] as EventFragment).setNavBtn(navs[0])
        (screens[1] as StatusFragment).setNavBtn(navs[1])
        (screens[2] as ConsoleFragment).setNavBtn(navs[2])
        // Shows exactly the screen at index, hides the others and selects only the matching nav
        // item.
        fun show(index: Int) {
            screens.forEachIndexed { i, v -> v.visibility = if (i == index) View.VISIBLE else View.GONE }
            navs.forEachIndexed { i, n -> if (i == index) n.select() else n.deselect() }
        }
        navs.forEachIndexed { i, n -> n.setOnClickListener { show(i) } }
        show(0)
        return panel
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Activities that never got the button have no entry, so remove returns null and nothing runs.
     */
    override fun onActivityDestroyed(activity: Activity) {
        releases.remove(activity)?.invoke()
    }

    companion object {
        const val TAG = "applog_devtools_entry"
        const val PANEL_TAG = "applog_devtools_panel"
    }
}
