/*
 * Shrinks the view's layout height linearly from height toward 0 as interpolated time advances
 * (200 at 0.25 gives 150), then sets the view GONE on the final frame; willChangeBounds returns
 * true because bounds change every frame.
 */
package com.galtenor.kxqp.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(
    private val view: View,
    private val height: Int
) : Animation() {

    override fun willChangeBounds(): Boolean = true

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        when {
            interpolatedTime == 1f -> view.visibility = View.GONE
            else -> {
                val params = view.layoutParams
                params.height = height - (height * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }
}
