/*
 * A ScrollView that can animate to a position and tell a listener when it is done, and that
 * filters touches by shared app state. Move events are dropped while an add-app animation or the
 * hand guide is active, and interception is turned off in select mode. A press while
 * AppSettings.memoryFlag is set only clears that flag.
 */
package com.galtenor.kxqp.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

import app.applist.AddAppState
import app.context.AppSettings

import com.galtenor.kxqp.util.HandGuideManager

class MainScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    private var mAnimationFinish: AnimationFinishListener? = null
    /**
     * If the content cannot scroll either way, the listener is called with true at once. Otherwise
     * scrollX and scrollY animate together over 600 ms and the listener gets true in
     * onAnimationEnd, which Android also calls after a cancel.
     */
    fun scrollToWithAnimation(x: Int, y: Int) {
        if (!canScrollVertically(SCROLL_DIRECTION_DOWN) && !canScrollVertically(
                SCROLL_DIRECTION_UP
            )
        ) {
            mAnimationFinish?.onAnimationFinish(true)
        } else {
            val xAnim = ObjectAnimator.ofInt(this, "scrollX", x)
            val yAnim = ObjectAnimator.ofInt(this, "scrollY", y)
            val animSet = AnimatorSet()
            animSet.duration = 600
            animSet.playTogether(xAnim, yAnim)
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimationFinish?.onAnimationFinish(true)
                }
            })
            animSet.start()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handGuideManager = HandGuideManager.getInstance()
        // Returning true without calling super drops the move, so neither this view nor its
        // children see it. Down and up events still pass through.
        return if (ev.action == MotionEvent.ACTION_MOVE && (AddAppState.isAddAnim() || handGuideManager.isActive)) {
            true
        } else super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the whole gesture to the children, so the list does not scroll in
        // select mode.
        return if (AddAppState.isSelectMode()) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A press while the flag is set is consumed only to clear it. Through MainActivity's
            // observer, clearing it also disables the back callback.
            if (AppSettings.memoryFlag.value) {
                AppSettings.memoryFlag.value = false
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    interface AnimationFinishListener {
        fun onAnimationFinish(isFinish: Boolean)
    }

    fun setAnimationFinish(mAnimationFinish: AnimationFinishListener?) {
        this.mAnimationFinish = mAnimationFinish
    }

    companion object {
        /**
         * Signs follow canScrollVertically: positive checks downward scrolling and negative checks
         * upward.
         */
        private const val SCROLL_DIRECTION_DOWN = 1
        private const val SCROLL_DIRECTION_UP = -1
    }
}
