/*
 * Relative layout whose measured height is capped at a share of the screen height, minus topLess.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bytedance.applog.devtools.AppLogUtils

internal class DialogContentView : RelativeLayout {

    var topLess: Int = 0

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = ScreenMetrics.getHeight()
        val width = ScreenMetrics.getWidth()
        // The cap is 0.8 of the height if the width is greater than the screen height, otherwise
        // 0.9. For example, a height of 2000 with a narrower width and topLess of 100 gives at
        // most 1700.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec((height * (
                if (width > AppLogUtils.getScreenHeight(context)) {
                    0.8
                } else {
                    0.9
                }
            )).toInt() - topLess, MeasureSpec.AT_MOST)
        )
    }
}
