/*
 * Dialog extensions that pass show and dismiss through ActivityGuard2.
 */
package helpers

import android.app.Dialog
import com.galtenor.kxqp.util.ActivityGuard2

fun Dialog.showDialog() = ActivityGuard2.showDialog3(this)

fun Dialog.dismissDialog() = ActivityGuard2.dismissDialog3(this)
