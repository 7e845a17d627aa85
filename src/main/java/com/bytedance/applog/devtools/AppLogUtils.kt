/*
 * Helpers for the devtools panel: checking that a class is present, copying text with a toast,
 * converting dp to pixels and reading the screen height.
 */
package com.bytedance.applog.devtools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.TypedValue
import android.widget.Toast

object AppLogUtils {
    /**
     * Class.forName also initializes the class, and runCatching turns any throwable, not only
     * ClassNotFoundException, into false.
     */
    fun hasClass(name: String): Boolean = runCatching { Class.forName(name) }.isSuccess

    fun copyToClipboard(context: Context, text: String, toast: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current primary clip with plain text labelled applog_devtools.
        cm.setPrimaryClip(ClipData.newPlainText("applog_devtools", text))
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }

    fun copyAndToast(context: Context, text: String, toast: String) = copyToClipboard(context, text, toast)

    /**
     * For example, 16 dp at density 2.75 gives 44 px.
     */
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
