/*
 * Wraps an ad's media view with its title, description and a type number, and builds a small
 * disabled indicator image to go with it. release detaches the media view from its parent.
 */
package ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.res2.DrawableIds
import app.ads.base.AdCacheObject

class AdMaterialView(
    private val context: Context,
    val mediaView: View,
    val type: Int,
    val title: String?,
    val description: String?
) {

    /**
     * Only types 1 and 3 are built here, so isCarousel and isSpecial are false for these objects;
     * types 2 and 6 come only through the constructor.
     */
    companion object Factory {

        fun createTypeOne(context: Context, mediaView: View, title: String?, description: String?): AdMaterialView = AdMaterialView(
            context,
            mediaView,
            1,
            title,
            description
        )

        fun createTypeThree(context: Context, mediaView: View, title: String?, description: String?): AdMaterialView = AdMaterialView(
            context,
            mediaView,
            3,
            title,
            description
        )
    }


    /**
     * Margins are in pixels, so the 24 leaves a left gap before the indicator, which is disabled
     * from the start.
     */
    val indicator = ImageView(context).also {
        it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(24, 0, 0, 0) }
        it.setBackgroundResource(DrawableIds.img_indicator_select)
        it.isEnabled = false
    }

    val isCarousel = type == 2 || type == 6

    val isSpecial = type == 6

    fun getAdInfo(): AdCacheObject? = null

    /**
     * Takes the media view out of the page it is shown in.
     */
    fun release() {
        (mediaView.parent as? ViewGroup)?.removeView(mediaView)
    }
}
