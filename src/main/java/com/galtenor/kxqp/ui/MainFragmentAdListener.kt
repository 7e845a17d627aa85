/*
 * Moves the fragment's add button above the ad container after an ad loads. Every other ad
 * callback does nothing. The move is posted 500 ms later and is skipped if the button is missing
 * or the container has zero height.
 */
package com.galtenor.kxqp.ui

import android.widget.Button
import android.widget.RelativeLayout
import com.galtenor.kxqp.ads.event.AdClickEvent
import com.galtenor.kxqp.ads.event.AdFailedEvent
import com.galtenor.kxqp.ads.event.AdImpressionEvent
import com.galtenor.kxqp.ads.event.AdLoadedEvent
import com.galtenor.kxqp.ads.listener.AdEventListener
import com.galtenor.kxqp.res.R
import display.DimenUtil
import com.galtenor.kxqp.util.ThreadUtil

internal class MainFragmentAdListener(private val fragment: MainFragment) : AdEventListener {
    override fun onAdRequested(adFailedEvent: AdFailedEvent) {}

    override fun onAdLoaded(adLoadedEvent: AdLoadedEvent) {
        // The 500 ms delay gives the ad container time to lay out. A container still at zero
        // height makes the adjustment below do nothing.
        ThreadUtil.postDelayed({ adjustAddButtonMargin(fragment) }, 500)
    }

    override fun onAdFailed(adFailedEvent: AdFailedEvent) {}

    override fun onAdOpened() {}

    override fun onAdClosed() {}
    override fun onAdClicked(adClickEvent: AdClickEvent) {}
    override fun onAdImpression(adImpressionEvent: AdImpressionEvent) {}

    // Lifts the add button above the ad container once the container has a height.
    private fun adjustAddButtonMargin(fragment: MainFragment) {
        val view = fragment.rootView
        val mAddButton = view.findViewById<Button>(R.id.add_but) ?: return
        if (fragment.adContainer.height != 0) {
            // The cast assumes the button's parent is a RelativeLayout.
            val layoutParams = mAddButton.layoutParams as RelativeLayout.LayoutParams
            // Example: with a 150 px container and 5 dp equal to 10 px, the bottom margin becomes
            // 160 px.
            layoutParams.bottomMargin = (fragment.adContainer.height +
                    DimenUtil.dpToPx(fragment.mContext, 5f))
            // Assigning the params back makes the button lay out again with the new margin.
            mAddButton.layoutParams = layoutParams
        }
    }
}
