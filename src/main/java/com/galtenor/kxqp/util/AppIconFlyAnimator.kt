/*
 * Plays two overlay animations for adding an app icon. In the fly-in, a blank icon pops up over
 * the add slot and a frame-animated circle runs until dismiss() tears it down. In the swap, the
 * app icon moves from the add slot to the screen centre, waits on a frame-animated circle for
 * notifyResult(), then settles into place or is cancelled. Both attach a transparent FrameLayout
 * to the add view's root view, hide it when done and detach it 500 ms later. Singleton fields link
 * the steps: playSwapAnimation sets running and later resultHandle, and notifyResult either
 * finishes that handle or parks the result in pendingResult; playIconFly sets animating and
 * activeHandle, which dismiss() uses. AddAppState's add-animation flag is raised at the start of
 * each, cleared when a swap ends either way, and cleared by dismiss().
 */
package com.galtenor.kxqp.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.applist.AddAppState
import app.model.AppInfo
import app.resource2.DimenIds
import app.resource2.DrawableIds
import app.resource2.ViewIds
import com.galtenor.kxqp.platforms.AppAdapter
import display.DensityUtils

/**
 * 应用图标飞行动画控制器
 * 使用单例管理动画状态
 */
object AppIconFlyAnimator {
    /**
     * Handle for the swap's frame animation, set once the circle starts and cleared when the swap
     * ends; notifyResult() finishes it.
     */
    private var resultHandle: AnimationHandle? = null
    /**
     * A result passed to notifyResult() before resultHandle exists; it is consumed right after the
     * circle's frames start, so an early result is not lost.
     */
    private var pendingResult: Boolean? = null
    /**
     * True from the start of playSwapAnimation until it ends or dismiss() runs; notifyResult()
     * ignores results while it is false.
     */
    private var running: Boolean = false
    /**
     * Handle for the fly animation's circle; finishing it hides and detaches that overlay.
     */
    private var activeHandle: AnimationHandle? = null
    /**
     * Raised by playIconFly and required by dismiss(); within this object only setAnimating()
     * lowers it.
     */
    private var animating: Boolean = false

    /**
     * 播放图标飞行动画
     * 显示一个飞行的图标动画，并处理动画结束后的回调
     */
    @JvmStatic
    fun playIconFly(
        context: Context,
        addView: View,
        sourceView: View?,
        frontView: View?,
        targetView: View?
    ) {
        // animating must be true for dismiss() to do anything, including cancelling a running
        // swap.
        animating = true
        AddAppState.setAddAnim(true)
        val overlay = createOverlay(addView)
        val root = addView.rootView
        root as ViewGroup
        root.addView(overlay)
        // addView must contain an item_app_icon view; the flying icon is placed at that icon's
        // screen position, while the closing circle uses addView's own position.
        val appIcon = addView.findViewById<ImageView>(ViewIds.item_app_icon)!!
        val endPoint = getScreenPosition(appIcon)
        val startPoint = getScreenPosition(addView)
        val flyIcon = ImageView(context).apply {
            setImageResource(DrawableIds.blank_icon)
        }
        var width = context.resources.getDimension(DimenIds.main_app_icon_size).toInt()
        // flyCircle and imageCircle reuse this same params object, so all three views share size
        // and position, offset by margins from the overlay's top-left.
        var params = FrameLayout.LayoutParams(width, width).apply {
            gravity = Gravity.LEFT
            leftMargin = endPoint.x
            topMargin = endPoint.y
        }
        flyIcon.layoutParams = params
        overlay.addView(flyIcon)
        val flyCircle = ImageView(context).apply {
            setImageResource(DrawableIds.blank_icon)
            layoutParams = params
            visibility = View.GONE
        }
        overlay.addView(flyCircle)
        val imageCircle = ImageView(context).apply {
            setImageResource(DrawableIds.icon_front)
            layoutParams = params
            visibility = View.GONE
        }
        overlay.addView(imageCircle)
        // Shrinks sourceView to nothing over 500 ms, in parallel with the icon's pop-in below.
        val animSet1 = AnimatorSet().apply { duration = 500 }
        animSet1.play(ObjectAnimator.ofFloat(sourceView, "scaleX", 1f, 0f)).with(ObjectAnimator.ofFloat(sourceView, "scaleY", 1f, 0f))
        animSet1.start()
        val flyAnim1 = ObjectAnimator.ofFloat(flyIcon, "scaleX", 0f, 1.1f)
        val flyAnim = ObjectAnimator.ofFloat(flyIcon, "scaleY", 0f, 1.1f)
        val flyAnim2 = ObjectAnimator.ofFloat(flyIcon, "scaleX", 1.1f, 1f)
        val flyIcon1 = ObjectAnimator.ofFloat(flyIcon, "scaleY", 1.1f, 1f)
        val flyCircle1 = ObjectAnimator.ofFloat(flyCircle, "scaleX", 0f, 1.3f)
        val flyCircle2 = ObjectAnimator.ofFloat(flyCircle, "scaleY", 0f, 1.3f)
        // Pops flyIcon from 0 to 1.1 and then back to 1 for an overshoot, while flyCircle grows to
        // 1.3 alongside the first step; flyCircle is still GONE, so its scale only shows once it
        // is made visible.
        val animSet2 = AnimatorSet().apply {
            play(flyAnim1).with(flyAnim)
            duration = 300
            play(flyAnim2).with(flyIcon1).after(flyAnim1)
            duration = 100
            play(flyCircle1).with(flyCircle2)
            duration = 100
        }
        animSet2.start()
        // The listener is added after start() but still fires, because the set ends on a later
        // frame.
        animSet2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                flyCircle.visibility = View.VISIBLE
                flyCircle.invalidate()
                imageCircle.visibility = View.VISIBLE
                imageCircle.invalidate()
                // Fading flyIcon and flyCircle leaves only imageCircle, the front icon, over the
                // slot.
                val hideAnimSet = AnimatorSet().apply {
                    play(ObjectAnimator.ofFloat(flyIcon, "alpha", 1f, 0f)).with(ObjectAnimator.ofFloat(flyCircle, "alpha", 1f, 0f))
                    duration = 300
                }
                hideAnimSet.start()
                hideAnimSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The teardown is tied to this circle's frame animation, so it is
                        // registered only when round resolves to an AnimationDrawable, and it runs
                        // when dismiss() finishes the handle.
                        val circle = ImageView(context).apply {
                            setImageResource(DrawableIds.round)
                        }
                        val circleParams = FrameLayout.LayoutParams(addView.width, addView.height).apply {
                            gravity = Gravity.LEFT
                            leftMargin = startPoint.x
                            topMargin = startPoint.y
                        }
                        circle.setBackgroundColor(Color.TRANSPARENT)
                        circle.layoutParams = circleParams
                        overlay.addView(circle)
                        val circleDrawable = circle.drawable
                        val frames = (circleDrawable as? AnimationDrawable)
                        if (frames != null) {
                            // The listener ignores its success flag; finishing hides the overlay
                            // at once and detaches it with its children 500 ms later.
                            setActiveHandle(AnimationHandle(frames) {
                                overlay.visibility = View.GONE
                                overlay.postDelayed({
                                    overlay.removeAllViews()
                                    root.removeView(overlay)
                                }, 500)
                            })
                            frames.start()
                        }
                        // These visibility changes happen right after the circle starts, not when
                        // it is finished.
                        sourceView?.visibility = View.GONE
                        frontView?.visibility = View.VISIBLE
                        targetView?.visibility = View.VISIBLE
                    }
                })
            }
        })
    }

    /**
     * 播放交换动画
     * 交换两个视图的位置，显示加载动画，并处理动画结束后的回调
     */
    fun playSwapAnimation(
        context: Context,
        addView: View,
        swapView: View,
        appInfo: AppInfo?,
        callback: Callback
    ) {
        // Clearing pendingResult drops any result left from an earlier swap, so only
        // notifyResult() calls made during this run count.
        running = true
        pendingResult = null
        AddAppState.setAddAnim(true)
        val overlayView = createOverlay(addView)
        val root = addView.rootView
        root as ViewGroup
        root.addView(overlayView)
        val relativeLayout = RelativeLayout(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        overlayView.addView(relativeLayout)
        // start is in screen coordinates, while bounds is relative to addView's parent; width and
        // height come from bounds.
        val start = getScreenPosition(addView)
        val bounds = getBounds(addView)
        val startX = start.x
        val startY = start.y
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top
        val displayMetrics = context.resources.displayMetrics
        val dynamicWidth = displayMetrics.widthPixels.toFloat()
        val dynamicHeight = displayMetrics.heightPixels.toFloat()
        val iconSize = context.resources.getDimension(DimenIds.main_app_icon_size)
        // -1 is MATCH_PARENT; the margins centre an iconSize square inside addView, e.g. startX
        // 100, width 200, iconSize 120 gives leftMargin 100 + 40 = 140.
        val frameLayout = FrameLayout.LayoutParams(
            -1,
            -1
        ).apply {
            gravity = Gravity.LEFT
            leftMargin = (startX + (width - iconSize) / 2f).toInt()
            topMargin = (startY + (height - iconSize) / 2f).toInt()
        }
        relativeLayout.layoutParams = frameLayout
        // With a null appInfo the view gets no image, and the later removal from recommendList is
        // passed null.
        val iconView = ImageView(context).apply {
            appInfo?.let {
                AppIconLoader.loadIconByPath(context, it.packageName, it.iconSavePath, this)
            }
        }
        val relativeLayoutParams = RelativeLayout.LayoutParams(
            iconSize.toInt(),
            iconSize.toInt()
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        iconView.layoutParams = relativeLayoutParams
        relativeLayout.addView(iconView)
        // Pivot (1, 1) is in pixels from the layout's top-left, so the icon grows 1.5x toward the
        // right and bottom.
        val scaleAnim = ScaleAnimation(
            1f, 1.5f, 1f, 1.5f,
            1f, 1f
        )
        // Moves by the distance from addView's centre to the screen centre, e.g. screen width
        // 1080, startX 100, width 200: 540 - (100 + 100) = 340 px to the right.
        val translateAnim = TranslateAnimation(
            0f, (dynamicWidth / 2f) - (startX + width / 2f),
            0f, (dynamicHeight / 2f) - (startY + height / 2f)
        )
        // The set's duration and fillAfter apply to both children, so scale and move run together
        // for 500 ms and the icon stays at the centre afterwards instead of snapping back.
        val animationSet = AnimationSet(true).apply {
            duration = 500
            fillAfter = true
            addAnimation(scaleAnim)
            duration = 500
            fillAfter = true
            addAnimation(translateAnim)
        }
        relativeLayout.startAnimation(animationSet)
        // The whole overlay fades in over 1000 ms, twice as long as the move.
        val fadeInAnim = AlphaAnimation(0f, 1f).apply {
            duration = 1000
        }
        overlayView.startAnimation(fadeInAnim)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // Once the icon sits at the centre, a circle 1.5x iconSize is shown and the swap waits
            // for notifyResult() to decide the outcome.
            override fun onAnimationEnd(animation: Animation) {
                val circle = ImageView(context).apply {
                    setImageResource(DrawableIds.round)
                }
                val size = FrameLayout.LayoutParams(
                    (iconSize * 1.5).toInt(),
                    (iconSize * 1.5).toInt()
                ).apply {
                    gravity = Gravity.LEFT
                    // Example: screen width 1080 and iconSize 120 give leftMargin 540 - 60 = 480.
                    leftMargin = (dynamicWidth / 2f - (iconSize / 2f).toInt()).toInt()
                    topMargin = (dynamicHeight / 2f - (iconSize / 2f).toInt()).toInt()
                }
                circle.setBackgroundColor(Color.TRANSPARENT)
                circle.layoutParams = size
                overlayView.addView(circle)
                val drawable = circle.drawable
                val frames = (drawable as? AnimationDrawable)
                if (frames != null) {
                    // true settles the icon into place and false cancels; either way the overlay
                    // is hidden and detached, and the running, handle and add-animation flags are
                    // cleared.
                    setResultHandle(AnimationHandle(frames) { isSuccess ->
                        if (isSuccess) {
                            // This is an identity check: when the target is the add slot itself,
                            // the icon returns home and no other view moves.
                            val isAddSwap = addView === swapView
                            var swapAnim: TranslateAnimation? = null
                            val set = AnimationSet(true).apply {
                                val scale = ScaleAnimation(
                                    1.5f, 1f, 1.5f, 1f,
                                    1f, 1f
                                )
                                duration = 500
                                fillAfter = true
                                addAnimation(scale)
                                val translate: TranslateAnimation
                                if (isAddSwap) {
                                    // 目标就是添加视图本身时，移回原处
                                    translate = TranslateAnimation(
                                        (dynamicWidth / 2f) - (startX + width / 2f), 0f,
                                        (dynamicHeight / 2f) - (startY + height / 2f),
                                        -DensityUtils.dpToPx(context, 12.5f).toFloat()
                                    )
                                } else {
                                    // Centres come from parent-relative bounds, so the icon
                                    // travels from the screen centre to swapView's centre measured
                                    // from addView's centre, raised by 12.5 dp; e.g. addView
                                    // spanning 0..200 and swapView 400..600 gives 500 - 100 = 400
                                    // px.
                                    val swapBounds = getBounds(swapView)
                                    val swapWidth = swapBounds.right - swapBounds.left
                                    val swapHeight = swapBounds.bottom - swapBounds.top
                                    translate = TranslateAnimation(
                                        (dynamicWidth / 2f) - (startX + width / 2f), swapBounds.right - (swapWidth / 2f) - (bounds.right - width / 2f),
                                        (dynamicHeight / 2f) - (startY + height / 2f), swapBounds.bottom - (swapHeight / 2f) - (bounds.bottom - height / 2f) - DensityUtils.dpToPx(context, 12.5f).toFloat()
                                    )

                                    // swapView moves by the opposite delta to addView's centre,
                                    // e.g. -400 px in the example above, in 400 ms, so it lands
                                    // before the icon's 500 ms.
                                    swapAnim = TranslateAnimation(
                                        0f, (bounds.right - width / 2f) - (swapBounds.right - swapWidth / 2f),
                                        0f, (bounds.bottom - height / 2f) - (swapBounds.bottom - swapHeight / 2f)
                                    ).apply {
                                        duration = 400
                                        fillAfter = true
                                    }
                                }

                                // Setting duration again after adding the translate gives the
                                // whole set 500 ms; fillAfter keeps the icon at its landing spot
                                // until the overlay goes.
                                duration = 500
                                fillAfter = true
                                addAnimation(translate)
                            }
                            relativeLayout.startAnimation(set)
                            swapAnim?.let { swapView.startAnimation(it) }
                            set.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}
                                override fun onAnimationRepeat(animation: Animation) {}
                                override fun onAnimationEnd(animation: Animation) {
                                    // The success path never calls callback; instead it drops the
                                    // app from the recommended list and sends an update broadcast
                                    // with 0.
                                    AppAdapter.recommendList.remove(appInfo)
                                    BroadcastHelper.sendUpdateBroadcast(context, 0)
                                    overlayView.visibility = View.GONE
                                    overlayView.postDelayed({
                                        overlayView.removeAllViews()
                                        root.removeView(overlayView)
                                    }, 500)
                                    setRunning(false)
                                    setResultHandle(null)
                                    AddAppState.setAddAnim(false)
                                }
                            })
                        } else {
                            // Cancellation is the only outcome reported through callback.
                            callback.onCancelled()
                            overlayView.visibility = View.GONE
                            overlayView.postDelayed({
                                overlayView.removeAllViews()
                                root.removeView(overlayView)
                            }, 500)
                            setRunning(false)
                            setResultHandle(null)
                            AddAppState.setAddAnim(false)
                        }
                    })
                    // Frames start before pendingResult is consumed, so an early result stops the
                    // circle right after it starts instead of leaving it waiting.
                    frames.start()
                    pendingResult?.let {
                        pendingResult = null
                        resultHandle?.finish(it)
                    }
                }
            }
        })
    }

    /**
     * setRunning(false) makes notifyResult() ignore any later results.
     */
    @JvmStatic
    fun setRunning(isRunning: Boolean) {
        this.running = isRunning
    }

    @JvmStatic
    fun setResultHandle(handle: AnimationHandle?) {
        this.resultHandle = handle
    }

    /**
     * 通知动画结果
     */
    fun notifyResult(result: Boolean) {
        // notifyResult() only acts while a swap animation is marked running. A result that arrives
        // before the frame animation sets a handle is held until the handle is set.
        if (isRunning()) {
            // Reading the field once into a local means the null check and the call see the same
            // handle.
            val handle = resultHandle
            if (handle != null) handle.finish(result) else pendingResult = result
        }
    }

    /**
     * 取消动画
     */
    fun dismiss() {
        // The fly animation's handle is finished here, with success = true. A running swap
        // animation is finished as cancelled before running is cleared.
        if (getAnimating()) {
            // finish() defaults to success, which the fly listener ignores; clearing activeHandle
            // stops a later dismiss() from finishing it again.
            activeHandle?.finish()
            activeHandle = null
            // Does nothing unless a swap is running, so a swap is cancelled here only when
            // animating is also true.
            notifyResult(false)
            running = false
        }
        // The add-animation flag is cleared even when nothing was animating.
        AddAppState.setAddAnim(false)
    }

    /**
     * 创建一个覆盖视图，用于显示动画
     */
    private fun createOverlay(view: View): FrameLayout {
        // A full-size transparent FrameLayout, so child margins act as offsets from the root
        // view's top-left.
        return FrameLayout(view.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * 获取视图的屏幕位置
     */
    private fun getScreenPosition(view: View): Point {
        // getLocationOnScreen gives coordinates relative to the whole screen, unlike getBounds,
        // which is relative to the parent.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

    /**
     * 获取 View 边界
     */
    fun getBounds(view: View): RectF {
        // The values are relative to the parent, so right - left and bottom - top give the
        // laid-out size.
        return RectF(
            view.left.toFloat(),
            view.top.toFloat(),
            view.right.toFloat(),
            view.bottom.toFloat()
        )
    }

    /**
     * Returns the singleton so calls can be chained.
     */
    fun setAnimating(anim: Boolean): AppIconFlyAnimator {
        this.animating = anim
        return this
    }

    fun getAnimating(): Boolean {
        return animating
    }

    @JvmStatic
    fun setActiveHandle(handle: AnimationHandle?) {
        this.activeHandle = handle
    }

    private fun isRunning(): Boolean {
        return this.running
    }

    /**
     * The lambdas passed to AnimationHandle become this interface; for the swap, true completes
     * and false cancels.
     */
    fun interface ResultListener {
        fun onResult(success: Boolean)
    }
    /**
     * Given to playSwapAnimation, which invokes it only on the cancel path.
     */
    interface Callback {
        fun onCancelled()
    }

    /**
     * 停止帧动画并回调结果
     */
    class AnimationHandle(
        private val drawable: AnimationDrawable,
        private val listener: ResultListener
    ) {
        /**
         * Stops the frame drawable before notifying, so the listener's teardown starts with the
         * circle frozen; dismiss() relies on the default of true for the fly handle.
         */
        fun finish(success: Boolean = true) {
            drawable.stop()
            listener.onResult(success)
        }
    }
}
