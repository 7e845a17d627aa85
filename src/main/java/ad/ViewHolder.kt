package ad

import android.view.View

/**
 * The view can only be set from inside this class.
 */
class ViewHolder {

    var view: View? = null
        private set
}
