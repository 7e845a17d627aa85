/*
 * An extension that forwards to setOnClickListener, where passing null removes the listener.
 */
package views

import android.view.View

fun View.setClickEventListener(listener: View.OnClickListener?) {
    setOnClickListener(listener)
}
