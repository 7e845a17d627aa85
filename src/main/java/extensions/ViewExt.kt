/*
 * Shows a view with VISIBLE or hides it with GONE, which frees its layout space.
 */
package extensions

import android.view.View

fun View.showByVisible() {
    visibility = View.VISIBLE
}

fun View.hideByGone() {
    visibility = View.GONE
}
