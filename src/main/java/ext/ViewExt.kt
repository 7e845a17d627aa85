/*
 * visible() shows a view; dismissSafely passes a nullable dialog to ActivityGuard2.
 */
package ext

import android.app.Dialog
import android.view.View
import com.galtenor.kxqp.util.ActivityGuard2

fun View.visible() {
    visibility = View.VISIBLE
}

fun dismissSafely(dialog: Dialog?) = ActivityGuard2.dismissDialog3(dialog)
