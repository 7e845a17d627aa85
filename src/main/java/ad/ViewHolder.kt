package ad

import android.view.View

/**
 * The view is given when the holder is made and can only be set from inside this class.
 */
class ViewHolder(view: View? = null) {

    var view: View? = view
        private set
}
