/*
 * Takes a nullable dialog and passes it to ActivityGuard2 to show or dismiss.
 */
package hj

import android.app.Dialog
import com.galtenor.kxqp.util.ActivityGuard2

object DialogHelper {

    fun show(dialog: Dialog?) = ActivityGuard2.showDialog3(dialog)

    fun dismiss(dialog: Dialog?) = ActivityGuard2.dismissDialog3(dialog)
}
