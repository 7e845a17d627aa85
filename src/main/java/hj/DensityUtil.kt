/*
 * Conversions from dp to pixels round to the nearest pixel: 24 dp at density 1.5 is 36.0, plus 0.5
 * is 36.5, truncated to 36. Colours and drawables are read through ContextCompat.
 */
package hj

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DensityUtil {

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dip2px(context, dp)

    /**
     * Takes dp first and the context second, the reverse order of dp2px.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = dip2px(context, dp.toFloat())

    @JvmStatic
    fun getColor(id: Int, context: Context): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(id: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * A null value reads as 0.
     */
    @JvmStatic
    fun orDefault(value: Int?): Int = value ?: 0
}
