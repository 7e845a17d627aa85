/*
 * Drives the devtools event list through the real panel: setUp starts the provider with the flag
 * on, starts AppLog, opens the panel and takes the event fragment. Events sent through
 * AppLog.onEventV3 or profileSet show up as rows whose summary text starts with the event name and
 * two spaces. The tests cover a row's JSON view, search, type and local-status filters, sorting,
 * confirmed clearing and folding the JSON. Every read idles the main looper and lays out the list
 * first.
 */
package com.bytedance.applog.devtools

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.AppLog
import com.bytedance.applog.devtools.ui.EventFragment
import com.bytedance.applog.devtools.ui.component.DevToolsDropMenu
import com.bytedance.applog.devtools.ui.component.EventJsonView
import com.bytedance.applog.devtools.ui.jsonviewer.JsonViewer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class EventFragmentTest {
    private lateinit var activity: Activity
    private lateinit var fragment: EventFragment

    @Before
    fun setUp() {
        PanelTestSupport.reset()
        PanelTestSupport.storeEnabled(1)
        PanelTestSupport.startProvider()
        // activity() both starts the activity and stores it in the field, so the floating button
        // tapped next belongs to the same activity AppLog was given.
        AppLog.init(activity(), "20001", "test")
        AppLog.start()
        PanelTestSupport.tapFloatingButton(activity)
        fragment = PanelTestSupport.panel(activity).findViewById(AppResources.Id.fragment_event)
    }

    private fun activity(): Activity {
        activity = PanelTestSupport.startActivity()
        return activity
    }

    /**
     * A RecyclerView creates child rows only after measure and layout, so pending main-looper work
     * is run and the list is laid out before every read.
     */
    private fun list(): RecyclerView = fragment.findViewById<RecyclerView>(AppResources.Id.content).also {
        PanelTestSupport.idle()
        PanelTestSupport.layout(it)
    }

    /**
     * Each row is a LinearLayout whose first child is the summary TextView; the second child, used
     * further down, is the row's EventJsonView.
     */
    private fun rows(): List<String> = list().let { rv ->
        (0 until rv.childCount).map { ((rv.getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString() }
    }

    /**
     * A summary such as "open_clone  DB_SAVED" yields "open_clone".
     */
    private fun names() = rows().map { it.substringBefore("  ") }

    /**
     * Opens the drop menu, then clicks the entry with the given label in the last popup
     * Robolectric recorded; first throws if no entry has that label.
     */
    private fun select(menuId: Int, label: String) {
        fragment.findViewById<DevToolsDropMenu>(menuId).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = popup.contentView as LinearLayout
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == label }.performClick()
    }

    private fun search(keyword: String) {
        fragment.findViewById<EditText>(AppResources.Id.keyword).setText(keyword)
        // Runs main-looper work due within the next 400 ms, so the search scheduled by the text
        // change has taken effect before the list is read.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    @Test
    fun eventsTheAppSendsAppearWithTheirJson() {
        // sent off the main thread, as BiReport's coroutine does
        thread { AppLog.onEventV3("open_clone", JSONObject().put("pkg", "com.example.game").put("slot", 2)) }.join()

        // The join only waits for the send; names() idles the main looper first, so whatever the
        // send posted there is applied before the rows are read.
        assertEquals(listOf("open_clone"), names())
        assertTrue(rows()[0].endsWith("DB_SAVED"))
        val row = list().getChildAt(0) as LinearLayout
        // Clicking the summary shows the row's JSON view, which is then found again through a
        // fresh list() read so the layout is current.
        row.getChildAt(0).performClick()
        val json = (list().getChildAt(0) as LinearLayout).getChildAt(1) as EventJsonView
        assertEquals(View.VISIBLE, json.visibility)
        val lines = PanelTestSupport.texts(json.findViewById<JsonViewer>(AppResources.Id.json_content).also { PanelTestSupport.layout(it) })
        assertTrue(lines.toString(), lines.contains("\"event\": \"open_clone\","))
        assertTrue(lines.toString(), lines.any { it.startsWith("\"pkg\": \"com.example.game\"") })
        assertEquals("1", PanelTestSupport.texts(fragment.findViewById(AppResources.Id.event_total_num)).last())
    }

    @Test
    fun searchMatchesNamesAndParamsAndTheNameModeTakesARegex() {
        AppLog.onEventV3("open_clone", JSONObject().put("pkg", "com.example.game"))
        AppLog.onEventV3("close_clone", JSONObject().put("pkg", "com.other.app"))
        AppLog.onEventV3("vip_show", null)

        // The default ALL scope matches parameters too: "example" appears only in open_clone's pkg
        // value.
        search("example")
        assertEquals(listOf("open_clone"), names())
        search("")
        assertEquals(3, names().size)

        select(AppResources.Id.search_scope, "事件名搜索")
        // In the name scope the keyword is a regex; both names match ^(open|close)_ and come out
        // newest first under the default DESC order, so close_clone precedes open_clone.
        search("^(open|close)_")
        assertEquals(listOf("close_clone", "open_clone"), names())
        // Parameters are not searched in the name scope, so "example" now matches nothing.
        search("example")
        assertEquals(emptyList<String>(), names())
    }

    @Test
    fun typeAndStatusFiltersNarrowTheList() {
        AppLog.onEventV3("open_clone", null)
        AppLog.profileSet(JSONObject().put("vip", true))

        select(AppResources.Id.type, "用户属性")
        assertEquals(listOf("__profile_set"), names())
        select(AppResources.Id.type, "自定义事件")
        assertEquals(listOf("open_clone"), names())
        select(AppResources.Id.type, "全部类型")

        select(AppResources.Id.filter_local_status, "已缓存")
        // Both the custom event and the profile event count as cached, while neither counts as
        // reported successfully.
        assertEquals(2, names().size)
        select(AppResources.Id.filter_local_status, "上报成功")
        assertEquals(emptyList<String>(), names())
    }

    @Test
    fun sortButtonTurnsTheOrderAround() {
        AppLog.onEventV3("first", null)
        AppLog.onEventV3("second", null)
        AppLog.onEventV3("third", null)

        // Under the default DESC order the last event sent is first; each tap on btn flips the
        // order.
        assertEquals(listOf("third", "second", "first"), names())
        fragment.findViewById<View>(R.id.btn).performClick()
        assertEquals(listOf("first", "second", "third"), names())
        fragment.findViewById<View>(R.id.btn).performClick()
        assertEquals(listOf("third", "second", "first"), names())
    }

    @Test
    fun clearEmptiesTheListOnceConfirmed() {
        AppLog.onEventV3("open_clone", null)
        AppLog.onEventV3("close_clone", null)
        assertEquals(2, names().size)

        fragment.findViewById<View>(AppResources.Id.clear).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The clear takes effect only after the positive button; the looper is idled before the
        // list and the total are read back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        PanelTestSupport.idle()

        assertEquals(emptyList<String>(), names())
        assertEquals("0", PanelTestSupport.texts(fragment.findViewById(AppResources.Id.event_total_num)).last())
    }

    @Test
    fun jsonButtonFoldsTheFirstLevelAndOpensItAgain() {
        AppLog.onEventV3("open_clone", JSONObject().put("pkg", "com.example.game").put("slot", 2))
        (list().getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        val json = (list().getChildAt(0) as LinearLayout).getChildAt(1) as EventJsonView
        val viewer = json.findViewById<JsonViewer>(AppResources.Id.json_content)
        // open is the number of visible JSON lines with everything expanded, so folding must give
        // fewer lines and reopening the same number.
        val open = viewer.adapter.visibleItems.size
        assertTrue(viewer.adapter.visibleItems.any { it.text.toString().startsWith("\"pkg\"") })

        json.findViewById<View>(AppResources.Id.expand_collapse_btn).performClick()
        val folded = viewer.adapter.visibleItems.map { it.text.toString() }
        assertTrue(folded.toString(), folded.none { it.startsWith("\"pkg\"") })
        assertTrue(folded.size < open)

        json.findViewById<View>(AppResources.Id.expand_collapse_btn).performClick()
        assertEquals(open, viewer.adapter.visibleItems.size)
    }
}
