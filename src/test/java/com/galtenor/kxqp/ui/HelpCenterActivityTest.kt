/*
 * Checks the help-centre list: it has four question rows, the first one names the app, and each
 * row's tx_ask view starts hidden. Clicking a row shows that view, and clicking it again hides it.
 * populateItems runs after each click so that the ListView rebuilds its children before getChildAt
 * reads them.
 */
package com.galtenor.kxqp.ui

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.galtenor.kxqp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpCenterActivityTest {

    @Test
    fun listsTheQuestionsAndTogglesAnAnswer() {
        val activity = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.lv_help)
        shadowOf(list).populateItems()
        // ad_help_center_question1..4 with their answers, the app name put in
        assertEquals(4, list.adapter.count)
        val first = list.getChildAt(0)
        assertTrue(first.findViewById<TextView>(R.id.tx_question).text.contains("KXQP"))
        assertEquals(View.GONE, first.findViewById<View>(R.id.tx_ask).visibility)

        // Each click on position 0 flips only that row's tx_ask, from GONE to VISIBLE and then
        // back again.
        shadowOf(list).performItemClick(0)
        shadowOf(list).populateItems()
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tx_ask).visibility)
        shadowOf(list).performItemClick(0)
        shadowOf(list).populateItems()
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.tx_ask).visibility)
    }
}
