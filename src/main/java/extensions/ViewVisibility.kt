/*
 * Each call does nothing on a null view; visible and gone behave exactly like show and hide.
 */
package extensions

import android.view.View

object ViewVisibility {

    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    fun visible(view: View?) = show(view)

    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    fun gone(view: View?) = hide(view)

    fun setClickListener(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }
}
