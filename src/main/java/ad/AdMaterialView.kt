package ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.res2.DrawableIds
import admodel.AdInfo

/**
 * The type decides the carousel flags: 2 and 6 are carousel, and only 6 is special. The factories
 * build only types 1 and 3.
 */
class AdMaterialView(
    private val context: Context,
    private val mediaView: View,
    private val type: Int,
    private val title: String?,
    private val description: String?
) {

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
     * The indicator starts disabled with a 24 px left margin; it is created once per view and
     * reused.
     */
    private val indicator = ImageView(context).also {
        it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(24, 0, 0, 0) }
        it.setBackgroundResource(DrawableIds.img_indicator_select)
        it.isEnabled = false
    }

    private val isCarousel = type == 2 || type == 6

    private val isSpecial = type == 6

    /**
     * Always returns null here.
     */
    fun getAdInfo(): AdInfo? = null

    fun getDescription(): String? = description

    fun getIndicator(): ImageView = indicator

    fun getMediaView(): View = mediaView

    fun getType(): Int = type

    fun getTitle(): String? = title

    fun isCarousel(): Boolean = isCarousel

    fun isSpecial(): Boolean = isSpecial
}
