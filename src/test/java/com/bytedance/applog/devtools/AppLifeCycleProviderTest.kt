/*
 * Robolectric tests of AppLifeCycleProvider's start with the stored enable flag on and off. Each
 * test resets state through PanelTestSupport, stores the flag and starts the provider. They then
 * check its initialized state, the one listener for each stage event name, and whether a started
 * activity gets the floating button and panel. The last test checks that a destroyed activity's
 * button stops following new events.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.view.View
import com.bytedance.applog.a_2
import com.bytedance.applog.d.c_2
import com.bytedance.applog.devtools.provider.AppLifeCycleProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLifeCycleProviderTest {
    @Before
    fun setUp() = PanelTestSupport.reset()

    @Test
    fun enabledPanelRegistersTheStageListenersAtStartAndShowsItsButton() {
        PanelTestSupport.storeEnabled(1)
        PanelTestSupport.startProvider()

        assertTrue(AppLifeCycleProvider.initialized)
        assertTrue(a_2.a())
        val registry = c_2.a.b()
        // assertEquals on the whole list also fails if a listener is registered twice.
        assertEquals(listOf(EventReceiveListener), registry.listeners("applog_event_receive"))
        assertEquals(listOf(AppInitEndListener), registry.listeners("applog_init_end"))
        assertEquals(listOf(DoRequestEndListener), registry.listeners("applog_do_request_end"))

        val activity = PanelTestSupport.startActivity()
        assertNotNull(PanelTestSupport.content(activity).findViewWithTag(AppLifecycleTracker.TAG))
        // The tap adds the panel, because none is shown yet.
        PanelTestSupport.tapFloatingButton(activity)
        assertNotNull(PanelTestSupport.panel(activity))
    }

    @Test
    fun withoutTheStoredFlagNothingIsSetUp() {
        PanelTestSupport.storeEnabled(0)
        PanelTestSupport.startProvider()

        assertFalse(AppLifeCycleProvider.initialized)
        assertFalse(a_2.a())
        val activity = PanelTestSupport.startActivity()
        // With the flag off, the tracker returns before adding any views, so the tag is absent.
        assertNull(PanelTestSupport.content(activity).findViewWithTag(AppLifecycleTracker.TAG))
    }

    @Test
    fun aClosedActivityNoLongerFollowsTheEvents() {
        PanelTestSupport.storeEnabled(1)
        PanelTestSupport.startProvider()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val button = PanelTestSupport.content(controller.get()).findViewWithTag<View>(AppLifecycleTracker.TAG)
        // Snapshot of the button's text before the activity closes, to compare against after a new
        // event.
        val shown = PanelTestSupport.texts(button)
        // destroy runs onActivityDestroyed, which removes this activity's observers.
        controller.pause().stop().destroy()

        DevToolsState.instance.add(EventRecord("20001", "event_v3", JSONObject().put("event", "open_clone")))
        // Runs pending main-looper work, so any update queued by add has happened before the
        // comparison.
        PanelTestSupport.idle()
        assertEquals(shown, PanelTestSupport.texts(button))
    }
}
