/*
 * Draggable floating entry button that shows an event count and an upload percentage. Touch events
 * drive it. A press records the start point and stops any glide, moves follow the finger with the
 * vertical position clamped, and release glides the button to the nearest side edge and, if the
 * press was short, calls the click listener. SmoothMoveRunnable performs the glide on the main
 * looper and stores the final position in EventTracker. Vertical changes are reported through
 * yChangedCallback and the chosen side through leftSideCallback, while savedY keeps the vertical
 * spot across a rotation to landscape and back.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.devtools.AppResources
import com.bytedance.applog.devtools.DevToolsSettings
import com.bytedance.applog.devtools.DevToolsState
import com.bytedance.applog.devtools.EventTracker
import kotlin.math.max
import kotlin.math.min

/**
 * @Description FloatingButton
 */
class FloatingViewButton(
    context: Context,
    private val yChangedCallback: ValueCallback<Float>,
    private val leftSideCallback: ValueCallback<Boolean>
) : FrameLayout(context) {
    private val backgroundView: LinearLayout
    private var eventCountView: TextView? = null
    private var uploadRateView: TextView? = null

    private var viewListener: FloatingViewListener? = null

    private var viewDownX = 0f
    private var viewDownY = 0f
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f
    private var touchDownTime: Long = 0
    /**
     * Drag bounds: maxX is the parent width minus the button width and maxY is the parent height.
     * They are refreshed by updateBounds on each press and after a configuration change, and stay
     * 0 until then.
     */
    private var maxX = 0
    private var maxY = 0
    private var minY = 0
    private var onLeftSide = true
    /**
     * Vertical position remembered when the device turns landscape. 0 means nothing is saved, so a
     * real position of exactly 0 is never restored.
     */
    private var savedY = 0f
    private var moveRunnable: SmoothMoveRunnable? = null
    fun setBgAlpha(alpha: Float) {
        val d = backgroundView.background
        // Alpha is clamped to 0.1..1.0 before scaling to 0..255, so the background never goes
        // fully transparent; for example, 0.5 gives 127.
        d.alpha = (255 * alpha.coerceAtLeast(0.1f).coerceAtMost(1.0f)).toInt()
    }

    fun setEventCount(count: Int) {
        eventCountView?.text = count.toString()
    }

    fun setUploadRate(rate: Float) {
        // The fraction becomes a whole percent by truncation, so 0.456 shows "45%".
        uploadRateView?.text = "${(rate * 100).toInt()}%"
    }

    /**
     * 按钮拖动
     * @param xAdd
     * @param yAdd
     */
    private fun moveBy(xAdd: Float, yAdd: Float) {
        x += xAdd
        y += yAdd
        yChangedCallback.onReceiveValue(this.y)
    }

    private fun dragTo(ev: MotionEvent) {
        // Position is the start position plus the finger's total screen displacement since the
        // press, so per-event deltas never accumulate. x is not clamped here; snapToEdge places it
        // on release.
        x = viewDownX + ev.rawX - touchDownRawX
        var y = viewDownY + ev.rawY - touchDownRawY
        // y stays between minY (20) and 20 px above the bottom. For example, a parent 2000 tall
        // and a button 120 tall give a maximum of 1860.
        if (y < minY) {
            y = minY.toFloat()
        }
        if (y > (maxY - height - 20)) {
            y = (maxY - height - 20).toFloat()
        }
        this.y = y
        yChangedCallback.onReceiveValue(this.y)
    }

    private fun saveYIfNeeded(isChanged: Boolean) {
        if (isChanged) {
            savedY = y
        }
    }

    /**
     * A release within 150 ms of the press counts as a tap, however far the finger moved.
     */
    private val isTap: Boolean
        get() = System.currentTimeMillis() - touchDownTime < 150

    private fun notifyViewListener() {
        if (viewListener != null) {
            viewListener!!.onClick(this)
        }
    }

    /**
     * 更新按钮允许拖动范围，左右=parent宽度-按钮宽度，上下=parent高度
     */
    private fun updateBounds() {
        val parent = parent as ViewGroup?
        if (parent != null) {
            maxX = parent.width - width
            maxY = parent.height
        }
    }

    /**
     * 重置savedY（如果有的话）为notSave
     */
    private fun resetSavedY() {
        savedY = 0f
    }

    /**
     * 更新onLeftSide，并返回结果
     */
    private fun updateLeftSide(): Boolean {
        // maxX / 2 is integer division, so with maxX 980 the button counts as left when x < 490.
        onLeftSide = x < maxX / 2
        return onLeftSide
    }

    /**
     * 按钮靠边吸附
     * @param toLeft    是否向左吸附
     * @param isChanged 屏幕是否变化
     */
    fun snapToEdge(toLeft: Boolean = updateLeftSide(),
                   isChanged: Boolean = false) {
        // Targets sit 20 px in from the chosen edge. The right target is maxX - 20, measured at
        // the button's left side.
        val toX = if (toLeft) 20f else (maxX - 20).toFloat()
        var toY = y
        // A saved y is restored only when the call is not for a switch to landscape, and it is
        // cleared once used.
        if (!isChanged && savedY != 0f) {
            toY = savedY
            resetSavedY()
        }
        // The final y is clamped to 0..maxY - height, a wider range than the drag allows.
        toY = max(0f, toY)
        toY = min(toY, (maxY - height).toFloat())
        moveRunnable!!.start(toX, toY)
        leftSideCallback.onReceiveValue(toLeft)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (parent != null) {
            // isChanged is true only for landscape. The current y is saved then, and the next
            // non-landscape change restores it: y 600 in portrait, rotate (saved 600), rotate
            // back, and the button snaps to 600.
            val isChanged = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            saveYIfNeeded(isChanged)
            (parent as ViewGroup)
                .post(object : Runnable {
                    override fun run() {
                        updateBounds()
                        this@FloatingViewButton.snapToEdge(
                            onLeftSide,
                            isChanged
                        )
                    }
                })
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(event)
                updateBounds()
                // Stopping the glide keeps it from pulling against the finger during a new drag.
                moveRunnable!!.stop()
            }

            MotionEvent.ACTION_MOVE -> dragTo(event)
            MotionEvent.ACTION_UP -> {
                // Clearing savedY first makes the snap keep the dropped y instead of jumping to an
                // older saved one.
                resetSavedY()
                snapToEdge()
                if (isTap) {
                    notifyViewListener()
                }
            }
        }
        // Consuming every event keeps the rest of the gesture (move, up) coming to this view.
        return true
    }

    private fun recordTouchDown(event: MotionEvent) {
        viewDownX = x
        viewDownY = y
        touchDownRawX = event.rawX
        touchDownRawY = event.rawY
        touchDownTime = System.currentTimeMillis()
    }

    fun setViewListener(listener: FloatingViewListener) {
        viewListener = listener
    }

    /**
     * Glides the button to a target over about 400 ms by reposting itself on a main-looper handler
     * until progress reaches 1.
     */
    private inner class SmoothMoveRunnable : Runnable {
        var targetX = 0f
        var targetY = 0f
        var startTime: Long = 0
        var handler: Handler
        fun stop() {
            handler.removeCallbacks(this)
        }

        fun start(targetX: Float, targetY: Float) {
            this.targetX = targetX
            this.targetY = targetY
            startTime = System.currentTimeMillis()
            handler.post(this)
        }

        override fun run() {
            // Returns without reposting once the view is detached, which ends the loop.
            if (null == rootView || null == rootView.parent) {
                return
            }
            val durationProgress = min(1f,
                (System.currentTimeMillis() - startTime) / 400f)
            // Each run moves by progress times the remaining distance, so steps grow with time. At
            // 100 ms, progress 0.25 covers a quarter of what is left, and at progress 1 the button
            // lands exactly on the target.
            val xAdd = durationProgress * (targetX - x)
            val yAdd = durationProgress * (targetY - y)
            moveBy(xAdd, yAdd)
            if (durationProgress < 1) {
                // 所有移动均未完成，进入下一帧
                handler.post(this)
            } else {
                // 所有移动均已完成，记录当前位置
                EventTracker.instance
                    .put("float_btn_x", x)
                    .put("float_btn_y", y)
            }
        }

        init {
            handler = Handler(Looper.getMainLooper())
        }
    }

    init {
        onLeftSide = true
        // The layout is inflated before the lookups. moveRunnable must exist before any touch or
        // snapToEdge call, since both dereference it with !!.
        inflate(context, AppResources.Layout.applog_devtools_entry, this)
        backgroundView = findViewById(AppResources.Id.layout)
        eventCountView = findViewById(AppResources.Id.event_count)
        uploadRateView = findViewById(AppResources.Id.upload_rate)
        // Starts from the current event count in DevToolsState, or 0 when it has no value yet.
        setEventCount(DevToolsState.holder.getInstance().getEventCount().value ?: 0)
        setUploadRate(0f)
        moveRunnable = SmoothMoveRunnable()
        minY = 20
        setClickable(true)
        setBgAlpha(DevToolsSettings.floatBtnAlpha)
    }
}
