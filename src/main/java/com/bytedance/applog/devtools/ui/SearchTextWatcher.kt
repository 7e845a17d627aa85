/*
 * After every edit it shows exactly one of the clear button and the search icon, then hands a
 * SearchKeywordTask over the field's text to the debouncer.
 */
package com.bytedance.applog.devtools.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bytedance.applog.devtools.Debouncer

/** Shows the clear button while there is text, and searches once typing pauses. */
internal class SearchTextWatcher(
    private val clearButton: View,
    private val searchIcon: View,
    private val debouncer: Debouncer
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        clearButton.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
        searchIcon.visibility = if (s.isEmpty()) View.VISIBLE else View.GONE
        // A task goes in on every change, clearing the field included, so an empty search also
        // passes through the debouncer.
        debouncer.submit(SearchKeywordTask(s))
    }
}
