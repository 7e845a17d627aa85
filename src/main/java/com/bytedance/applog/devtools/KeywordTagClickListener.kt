/*
 * Each tag holds its own keyword and the field it writes to, and a click replaces whatever text
 * the field held.
 */
package com.bytedance.applog.devtools

import android.view.View
import android.widget.EditText

/** A history tag puts its keyword back in the search box, which searches it again. */
class KeywordTagClickListener(private val keyword: String, private val input: EditText) : View.OnClickListener {
    override fun onClick(v: View?) {
        input.setText(keyword)
    }
}
