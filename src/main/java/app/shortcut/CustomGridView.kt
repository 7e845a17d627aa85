/*
 * Shows a user's apps as a grid of square cells with divider lines. While this grid's user is in
 * edit mode, an icon can be long-pressed and dragged to a new slot. dispatchTouchEvent records the
 * press, snapshots the pressed cell and schedules startDragTask; once that runs, onTouchEvent
 * moves a floating copy in a WindowManager overlay, shiftItems animates the neighbouring cells and
 * DragAnimationListener commits each reorder to appList. autoScrollTask scrolls the outer
 * MainScrollView while the finger is near the top or bottom quarter of the screen, and stopDrag
 * removes the overlay and hands the overall move to InitialData. The inner adapter binds AppInfo
 * entries, launches apps on click and opens a menu on long click.
 */
package app.shortcut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppAdapterCallback
import appinfo.AppInfo
import com.galtenor.kxqp.ui.MainScrollView
import com.galtenor.kxqp.ui.multiple.GridviewContainerLayout
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.AppIconFlyAnimator
import com.galtenor.kxqp.util.AppIconLoader
import com.galtenor.kxqp.util.AppInstallChecker
import com.galtenor.kxqp.util.AppLauncher
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.DeviceTypeFlags
import com.galtenor.kxqp.util.HandGuideManager
import com.galtenor.kxqp.util.MarketLauncher
import com.galtenor.kxqp.util.ProgressDialogHelper
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.ToastHelper
import com.galtenor.kxqp.util.UninstallUtil
import com.galtenor.kxqp.util.VipDialogs
import app.applist.AddAppState
import app.applist.AppListManager
import app.prefs.SpManager
import app.resource2.ColorRes
import app.resource2.DrawableIds
import app.resource2.LayoutRes
import app.resource2.ViewIds
import common.CoroutineHelper
import app.ext.GridPositionHelper
import ktx.moveItem
import com.galtenor.kxqp.ui.InitialData
import display.DensityUtils
import appinfo.StatusBarUtils
import display.DisplayUtil
import kotlin.math.abs

/**
 * onMeasure lets this grid take the full height of all its rows; while dragging, only the
 * enclosing MainScrollView is scrolled. Drag state lives in the fields below and is reset by
 * stopDrag and the ACTION_UP and ACTION_CANCEL branches.
 */
class CustomGridView : RecyclerView {

    /**
     * Main-thread handler that also runs startDragTask and autoScrollTask. Message 0 widens the
     * divider stroke by scrollStep up to maxScrollSpeed, and message 1 narrows it down to
     * minScrollSpeed. Each is followed by invalidate so dispatchDraw repaints. Example: from 6 px
     * with a 2 px step, message 1 gives 4 px.
     */
    private val handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when(msg.what){
                0 -> {
                    scrollSpeed += scrollStep
                    if (scrollSpeed > maxScrollSpeed) {
                        scrollSpeed = maxScrollSpeed
                    }
                    splitLinePaint.strokeWidth = scrollSpeed
                    invalidate()
                }

                1 -> {
                    scrollSpeed -= scrollStep
                    if (scrollSpeed < minScrollSpeed) {
                        scrollSpeed = minScrollSpeed
                    }
                    splitLinePaint.strokeWidth = scrollSpeed
                    invalidate()
                }
            }
        }
    }

    /**
     * Current adapter position of the dragged item; set to dropPosition each time
     * DragAnimationListener commits a step.
     */
    private var dragPosition: Int = 0
    /**
     * Latest target position found by shiftItems; stopDrag uses it as the end of the move.
     */
    private var dropPosition: Int = 0
    /**
     * Position where the drag started, left unchanged during the drag so stopDrag can report one
     * move from here to the final drop position.
     */
    private var firstPosition: Int = 0
    /**
     * Child view under the initial press; while null, MOVE and UP events return early and no
     * overlay is created.
     */
    private var dragView: View? = null
    /**
     * Floating copy of the pressed cell shown through the WindowManager; non-null only between
     * createDragImage and removeDragImage.
     */
    private var dragImageView: ImageView? = null
    /**
     * Created in createDragImage and reused by updateDragImage, so updateDragImage must only run
     * after a drag image exists.
     */
    private lateinit var mWindowLayoutParams: WindowManager.LayoutParams
    private var dragBitmap: Bitmap? = null
    private var vibrator: Vibrator
    private var windowManager: WindowManager
    /**
     * Distance from the pressed cell's top-left corner to the press point, so the overlay keeps
     * the same part of the icon under the finger.
     */
    private var touchOffsetY: Int = 0
    private var touchOffsetX: Int = 0
    private var statusBarHeight: Int = 0
    /**
     * Raw screen y limits set on each press to 3/4 and 1/4 of screenHeight; autoScrollTask scrolls
     * once the finger is past them. Example: screenHeight 2000 gives 1500 and 500.
     */
    private var scrollThresholdBottom: Int = 0
    private var scrollThresholdTop: Int = 0
    private val adapter: CustomAdapter
    private val mScrollView: MainScrollView by lazy {
        (context as Activity).findViewById<MainScrollView>(ViewIds.main_scroller)
    }
    /**
     * True from ACTION_DOWN until the finger leaves the pressed cell, lifts or cancels. While
     * true, leaving the cell cancels the pending startDragTask.
     */
    private var longPressPending = false
    /**
     * toString text of the animation of the cell moving into dropPosition; DragAnimationListener
     * compares against it to pick out that cell's start and end.
     */
    private var animationTag: String? = null
    /**
     * Set while a shift animation runs; shiftItems is skipped meanwhile, so a new step cannot
     * start over a running one.
     */
    private var animating: Boolean = false
    /**
     * Translation for the dragged cell, started when the tagged cell's animation starts.
     */
    private var returnAnimation: Animation? = null
    /**
     * Holds the raw y of the press, not a size; moveDirection compares the current raw y against
     * it.
     */
    private var itemSize: Int = 0
    /**
     * 1 when the finger is below the press point and -1 otherwise; autoScrollTask only scrolls in
     * that direction.
     */
    private var moveDirection: Int = 0
    private var dragStopped = false
    /**
     * These four values set the divider stroke width, not a scroll rate: dispatchDraw and the
     * handler step the width between the min and max values.
     */
    private var scrollStep = 0f
    private var minScrollSpeed = 0f
    private var maxScrollSpeed = 0f
    private var scrollSpeed = 0f

    /**
     * Runs longPressDelay ms after ACTION_DOWN unless it is cancelled. It marks the drag active,
     * sets all three positions to the pressed position, vibrates for 50 ms, dims the pressed cell
     * to 0.3 both in its AppInfo and on screen, and shows the snapshot at the press point.
     */
    private val startDragTask = Runnable {
        dragActive = true
        dragStopped = false
        dropPosition = hitPosition
        dragPosition = dropPosition
        firstPosition = dragPosition
        vibrator.vibrate(50)
        val dragView = dragView
        val dragViewOrNull = dragBitmap
        // Both the view and its snapshot come from ACTION_DOWN. Without them dragActive is still
        // set, but no overlay appears, so onTouchEvent keeps passing events to super.
        if (dragView != null && dragViewOrNull != null) {
            adapter.setDragAlpha(dragPosition)
            dragView.alpha = 0.3f
            createDragImage(dragViewOrNull, rawDownX, rawDownY)
        }
    }

    private val splitLinePaint: Paint
    /**
     * Recomputed in every dispatchDraw from the view width and the first child's width. shiftItems
     * uses it for row math, so it is 0 until the first draw with children.
     */
    private var columns: Int = 0
    private var splitLineColor: Int = 0
    /**
     * Set to the uid of the last bound item; touch handling and notifyData treat that one uid as
     * the grid's user.
     */
    private var userId: Int = 0
    /**
     * One-shot request: the next dispatchDraw calls scrollParentIfNeeded and then clears it.
     */
    private var allowScroll: Boolean = false
    /**
     * Backing list for the adapter; setList copies into it and drag steps reorder it in place.
     */
    private val appList: MutableList<AppInfo> = ArrayList()
    private val clickHandler = IconMenuPopup()
    private var itemWidth: Int = 0
    private var listener: ItemActionListener? = null
    /**
     * Set by setNeedAddAnimation or by clicking a selected item; dispatchDraw then plays the icon
     * fly for the last item once.
     */
    private var needAddAnimation = false
    private val debug: Boolean = true
    /**
     * True from startDragTask until ACTION_UP or ACTION_CANCEL ends the drag; onTouchEvent handles
     * drag moves only while it is set.
     */
    private var dragActive: Boolean = false
    /**
     * downX/downY and touchX/touchY are in this view's coordinates for hit testing; the raw pairs
     * are screen coordinates for the overlay window and the scroll thresholds.
     */
    private var downX = 0
    private var downY = 0
    private var rawDownX = 0
    private var rawDownY = 0
    private var touchX = 0
    private var touchY = 0
    private var rawX = 0
    private var rawY = 0
    /**
     * Adapter position under the press, or -1 when the press hits no cell.
     */
    private var hitPosition: Int = 0
    private var screenHeight = 0
    private var screenWidth = 0
    private var longPressDelay:Long = 0

    constructor(context: Context) : this(context, null, 0)

    /**
     * Sizes are converted from dp to px: the step is 2 dp and the stroke ranges from 2 to 8 dp.
     * itemWidth divides the screen width by the same value used as the span count, so cells are
     * square and fill the width; for example, 1080 px and 4 columns give 270 px. If reading the
     * display metrics throws, the screen sizes and itemWidth stay 0.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
            scrollStep = DensityUtils.dp2px(context, 2f).toFloat()
            minScrollSpeed = DensityUtils.dp2px(context, 2f).toFloat()
            maxScrollSpeed = DensityUtils.dp2px(context, 8f).toFloat()
            longPressDelay = 1000
            scrollSpeed = minScrollSpeed // 初始化为最小速度

            splitLinePaint = Paint()
            splitLineColor = ResourceUtil.getColor(context, ColorRes.priv_main_color_bg)
            splitLinePaint.style = Paint.Style.STROKE
            splitLinePaint.color = splitLineColor
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            try {
                statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
                val metrics = DisplayUtil.getDisplayMetrics(context)
                screenHeight = metrics.heightPixels
                screenWidth = metrics.widthPixels
                itemWidth = screenWidth / DeviceTypeFlags.getFixedValue()
            } catch (e: Exception) {
                logDebug("e$e")
            }
            // Keeps multi-pointer events from being split across children, so each gesture stays
            // with one touch target.
            setMotionEventSplittingEnabled(false)
            adapter = CustomAdapter()
            setAdapter(adapter)
            // The span count matches the divisor used for itemWidth.
            layoutManager = GridLayoutManager(context, DeviceTypeFlags.getFixedValue())
            setHasFixedSize(true)
            overScrollMode = OVER_SCROLL_NEVER
        }

    fun getCount(): Int {
        return adapter.itemCount
    }

    /**
     * Returns the live backing list, not a copy; drag steps and removals change it.
     */
    fun getList(): List<AppInfo> {
        return appList
    }

    /**
     * Runs from dispatchDraw so the child views exist, and clears the flag first so it plays only
     * once. The last item is taken as the child at index itemCount - 1, and its holder comes from
     * the tag UseHolder sets on each item view. Example: with 5 items, child 4 is used; if that
     * child is absent, nothing plays and no progress is shown.
     */
    private fun playAddAnimation() {
        if (needAddAnimation) {
            needAddAnimation = false
            var itemCount = adapter.itemCount
            if (itemCount == 0) {
                return
            }
            itemCount -= 1
            val childAt = getChildAt(itemCount)
                    ?: return
            val holder = childAt.tag as UseHolder
            AppIconFlyAnimator.playIconFly(
                context,
                holder.rootLayout,
                holder.hintPoint,
                holder.appName,
                holder.frontIcon
            )
            ProgressDialogHelper.getInstance().showProgress(context)
        }
    }

    /**
     * True only for 0 through appList.size - 1, since both checks must pass; with an empty list
     * every position fails. Example: size 6 accepts 0 to 5 and rejects -1 and 6.
     */
    private fun isValidPosition(site: Int): Boolean {
        var result = 0
        if (site >= 0) {
            result += 1
        }
        if (site <= appList.size - 1) {
            result += 1
        }
        return result == 2
    }

    /**
     * Adds the snapshot as a window that cannot take focus or touches, so the gesture keeps
     * reaching this grid. Its position is the raw press point minus the touch offset, with
     * statusBarHeight also taken off y. Example: raw (300, 900), offset (50, 40) and a 60 px
     * status bar give (250, 800).
     */
    private fun createDragImage(bitmap: Bitmap, downX: Int, downY: Int) {
        logDebug("bitmap $bitmap")

        mWindowLayoutParams = WindowManager.LayoutParams()
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT // 图像格式为半透明
        mWindowLayoutParams.gravity = Gravity.TOP or Gravity.LEFT // 绝对定位
        mWindowLayoutParams.x = downX - touchOffsetX
        mWindowLayoutParams.y = downY - touchOffsetY - statusBarHeight
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT // 窗口大小为包裹内容
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mWindowLayoutParams.flags = (
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        dragImageView = ImageView(context)
        dragImageView?.setImageBitmap(bitmap)

        val param2 = WindowManager.LayoutParams()
        param2.gravity = Gravity.CENTER
        dragImageView!!.setLayoutParams(param2)
        windowManager.addView(dragImageView, mWindowLayoutParams)
    }

    /**
     * Values are multiples of the view's own size, so 1f moves one cell width or height; the first
     * argument is the x delta and the second the y delta. fillAfter holds the view at its end
     * point until clearAnimation, and each run takes 300 ms.
     */
    private fun createTranslateAnimation(toXValue: Float, toYValue: Float): Animation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, // fromXDelta
            Animation.RELATIVE_TO_SELF, toXValue, // toXDelta
            Animation.RELATIVE_TO_SELF, 0f, // fromYDelta
            Animation.RELATIVE_TO_SELF, toYValue
        ) // toYDelta
        animation.fillAfter = true
        animation.duration = 300
        return animation
    }

    /**
     * Edges are inclusive. x and y must be in this grid's coordinates, the same space as the
     * child's left and top.
     */
    private fun isPointInView(dragView: View, x: Int, y: Int): Boolean {
        val left = dragView.left
        val top = dragView.top
        return (x >= left && x <= left + dragView.width && y >= top
                && y <= top + dragView.height)
    }

    private fun logDebug(msg: String) {
        if (debug) {
            StringBuilder().append(" MSG:  ").append(msg)
        }
    }

    /**
     * Acts only when this view's parent sits directly inside a GridviewContainerLayout. If the
     * parent's window top plus two thirds of its height passes screenHeight, MainScrollView
     * scrolls until the parent's bottom plus 48 dp fits, and the container's scroll request is
     * cleared. Example: top 1800, height 600, screen 2000 gives 2200 > 2000, so the scroll is 400
     * px plus 48 dp.
     */
    private fun scrollParentIfNeeded() {
        val scrollView = mScrollView
        val itemView = parent as View
        val parentLayout = itemView.parent as View?

        if (parentLayout is GridviewContainerLayout) {
            itemView.requestLayout()

            val itemLocation = IntArray(2)
            itemView.getLocationInWindow(itemLocation)

            val downYInScreen = itemLocation[1]
            val itemHeight = itemView.height
            val estimatedItemHeight = itemHeight * 2 / 3
            val estimatedVisibleBottom = downYInScreen + estimatedItemHeight

            if (estimatedVisibleBottom > screenHeight) {
                val scrollPixels = downYInScreen + itemHeight - screenHeight + DensityUtils.dp2px(context, 48f)
                val newY = scrollView.scrollY + scrollPixels
                scrollView.scrollTo(0, newY)
                parentLayout.setNeedScrollToAddPosition(false)
            }
        }
    }

    /**
     * Called on each move past the 2 px slop. It moves the overlay to follow the raw finger point,
     * tries a shift step unless one is animating, and posts autoScrollTask, which keeps
     * rescheduling itself while the finger stays near an edge.
     */
    private fun updateDragImage() {
        mWindowLayoutParams.x = rawX - touchOffsetX
        mWindowLayoutParams.y = rawY - touchOffsetY - statusBarHeight
        windowManager.updateViewLayout(dragImageView, mWindowLayoutParams)

        if (!animating) {
            shiftItems(touchX, touchY)
        }

        handler.post(autoScrollTask)
    }

    /**
     * Restores full opacity in every AppInfo entry and every child view, then removes the overlay.
     * A single move from firstPosition to dropPosition goes to InitialData.moveApp only when the
     * two differ and dropPosition is in range; appList itself was already reordered step by step.
     */
    private fun stopDrag() {
        dragStopped = true
        adapter.resetAlpha()

        val dragItemCount = childCount
        for (i in 0 until dragItemCount) {
            val itemView = getChildAt(i)
            itemView?.alpha = 1.0f
        }

        removeDragImage()

        if (dropPosition != firstPosition && dropPosition != -1 && isValidPosition(dropPosition)) {
            InitialData.getInstance(context).moveApp(firstPosition, dropPosition, userId)
        }
        // Clearing dragView makes later MOVE and UP events return early until the next press.
        dragView = null
    }

    /**
     * Finds the position under the finger. If it differs from dragPosition and is valid, it
     * becomes dropPosition and every cell between the two is animated one slot back toward the old
     * position, while the dragged cell gets returnAnimation. Child indexes are positions minus
     * GridPositionHelper.getOffset. Example: dragPosition 2 and the finger over 4 give effectCount
     * 2, animating cells 3 and 4.
     */
    private fun shiftItems(moveX: Int, moveY: Int) {
        val newposition = GridPositionHelper.pointToPosition(this, moveX, moveY)
        if (newposition != dragPosition && newposition != AdapterView.INVALID_POSITION && isValidPosition(newposition)) {
            val oldPosition = dragPosition
            dropPosition = newposition
            getChildAt(dropPosition - GridPositionHelper.getOffset(this))
            getChildAt(oldPosition - GridPositionHelper.getOffset(this))
            val effectCount = dropPosition - oldPosition
            logDebug("effectCount:$effectCount")
            if (effectCount == 0) {
                return
            }
            // Number of cells between the old and new positions; each gets one animation.
            val absolute = abs(effectCount.toDouble()).toInt()
            // offsets of the return animation carry over from one step to the next
            var yOffset = 1f
            var xOffset = 0f
            for (i in 1..absolute) {
                var tmp: Int
                var horizontalOffset: Float
                var verticalOffset: Float
                // Forward drag: verticalOffset and yOffset feed the x delta, and horizontalOffset
                // and xOffset feed the y delta. A cell in the start row, or not in column 0, moves
                // x -1. A cell in column 0 of a later row moves x +2, y -1, and the return offsets
                // become x 0, y +1.
                if (effectCount > 0) {
                    tmp = i
                    if ((oldPosition + tmp) / columns == oldPosition / columns || (oldPosition + tmp) % columns != 0) {
                        horizontalOffset = 0f
                        verticalOffset = -1f
                    } else {
                        verticalOffset = 2f * 1f
                        xOffset = 1f
                        yOffset = 0f
                        horizontalOffset = -1f
                    }
                    // A two-cell forward move sets the return to x -1, y +1. Example with 3
                    // columns moving 1 to 3: cell 2 moves x -1 into slot 1, cell 3 moves x +2, y
                    // -1 into slot 2, and the dragged cell moves x -1, y +1 into slot 3.
                    if (tmp == 2 && effectCount == tmp) {
                        xOffset = 1f
                        yOffset = -1f
                    }
                } else {
                    // Backward drag: a cell in the last column of an earlier row moves x -2, y +1,
                    // and the return becomes x 0, y -1; other cells move x +1. Example with 3
                    // columns moving 3 to 1: cell 2 moves into slot 3, cell 1 moves x +1 into slot
                    // 2, and the override below sends the dragged cell x +1, y -1 into slot 1.
                    tmp = -i
                    if (oldPosition / columns != (oldPosition + tmp) / columns && (oldPosition + tmp + 1) % columns == 0) {
                        verticalOffset = -2f * 1f
                        horizontalOffset = 1f
                        yOffset = 0f
                        xOffset = -1f
                    } else if (xOffset != 0f) {
                        horizontalOffset = 0f
                        verticalOffset = 1f
                    } else {
                        verticalOffset = 1f
                        xOffset = 0f
                        horizontalOffset = 0f
                        yOffset = -1f
                    }
                    if (tmp == -2 && effectCount == tmp) {
                        yOffset = 1f
                        xOffset = -1f
                    }
                }
                // The shifted cell is the child for oldPosition + tmp, and the dragged cell the
                // child for oldPosition, both after subtracting the offset.
                val itemViewSrc = getChildAt(oldPosition + tmp - GridPositionHelper.getOffset(this)) as ViewGroup
                val itemViewDst = getChildAt(oldPosition - GridPositionHelper.getOffset(this)) as ViewGroup
                val animation = createTranslateAnimation(verticalOffset, horizontalOffset)
                itemViewSrc.startAnimation(animation)
                // Only the cell landing on dropPosition is tagged; its listener later starts
                // returnAnimation and, when it ends, commits the reorder.
                if ((oldPosition + tmp) == dropPosition) {
                    animationTag = itemViewSrc.animation.toString()
                    returnAnimation = createTranslateAnimation(yOffset, xOffset)
                }
                animation.setAnimationListener(DragAnimationListener(itemViewSrc, itemViewDst, oldPosition))
            }
        }
    }

    /**
     * Removes the overlay window once; a repeat call does nothing because dragImageView is
     * cleared.
     */
    private fun removeDragImage() {
        logDebug("removeDragImage  mDragImageView : $dragImageView")
        val imageView = dragImageView
        if (imageView != null) {
            windowManager.removeView(imageView)
            dragImageView = null
        }
    }

    /**
     * After the children draw, handles the one-shot requests (parent scroll, add animation) and
     * eases the divider stroke back toward minScrollSpeed by posting message 1 after 10 ms. It
     * then draws the dividers. Columns are the width divided by the first child's width; for
     * example, 1080 / 270 = 4.
     */
    override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)
            if (allowScroll) {
                scrollParentIfNeeded()
                allowScroll = false
            }
            if (needAddAnimation) {
                playAddAnimation()
            }

            val childCount = getChildCount()
            if (childCount <= 0) {
                return
            }
            val si = getChildAt(0) ?: return
            columns = width / si.width
            if (columns == 0) {
                return
            }
            // One extra row covers a partial last row; when childCount is a multiple of columns,
            // that row finds no child and is skipped. Example: 7 children in 3 columns give rows
            // starting at children 0, 3 and 6.
            val lineCount = childCount / columns + 1
            if (scrollSpeed > minScrollSpeed) {
                handler.sendEmptyMessageDelayed(1, 10)
            } else {
                splitLinePaint.strokeWidth = minScrollSpeed
                scrollSpeed = minScrollSpeed
            }

            // In RTL layouts a row's first child sits at the right, so vertical lines step left
            // from its left edge; otherwise they step right from its right edge.
            val isRtl = CommonUtil.isRtlLocale()
            for (i in 0 until lineCount) {
                val gvi = getChildAt(columns * i) ?: continue
                val spacing = gvi.width

                val splitLineCount = columns - 1
                // columns - 1 vertical lines per row. Example: right edge 270, spacing 270 and 4
                // columns give x = 270, 540 and 810.
                for (k in 0 until splitLineCount) {
                    val startY = gvi.top
                    val stopY = gvi.bottom
                    val xPos: Float = if (isRtl) {
                        (gvi.left - spacing * k).toFloat()
                    } else {
                        (gvi.right + spacing * k).toFloat()
                    }

                    canvas.drawLine(xPos, startY.toFloat(), xPos, stopY.toFloat(), splitLinePaint)
                }

                // Horizontal line under each row, spanning this view's left to right values.
                canvas.drawLine(
                    left.toFloat(),
                    gvi.bottom.toFloat(),
                    right.toFloat(),
                    gvi.bottom.toFloat(),
                    splitLinePaint
                )
            }
        }

    /**
     * Takes over touch handling only while this grid's userId is the app being edited; otherwise
     * events go the normal RecyclerView way. In edit mode ACTION_DOWN is always consumed here, so
     * item click listeners do not get the press.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            if (AddAppState.getEditAppId() == userId) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        AddAppState.setSelectMode(true)
                        longPressPending = true
                        downX = ev.x.toInt()
                        downY = ev.y.toInt()
                        rawDownX = ev.rawX.toInt()
                        rawDownY = ev.rawY.toInt()
                        // itemSize keeps the raw press y as the reference for moveDirection.
                        itemSize = rawDownY
                        hitPosition = GridPositionHelper.pointToPosition(this, downX, downY)
                        logDebug("create bitmap " + isValidPosition(hitPosition))
                        // Only a press on a real cell arms the drag; a press on empty space is
                        // consumed without one.
                        if (hitPosition != -1 && isValidPosition(hitPosition)) {
                            dragView = getChildAt(hitPosition - GridPositionHelper.getOffset(this))
                                    ?: return true
                            // Removing first keeps at most one pending start across repeated
                            // presses.
                            handler.removeCallbacks(startDragTask)
                            handler.postDelayed(startDragTask, longPressDelay)

                            touchOffsetY = downY - dragView!!.top
                            touchOffsetX = downX - dragView!!.left
                            scrollThresholdBottom = this.screenHeight * 3 / 4
                            scrollThresholdTop = this.screenHeight / 4

                            // Snapshot of the cell's root_relative layout at its current size; it
                            // becomes the overlay image if the long press completes.
                            val itemView = dragView as ViewGroup
                            val relativeView = itemView.findViewById<View>(ViewIds.root_relative)
                            val bitmap = Bitmap.createBitmap(relativeView.width, relativeView.height, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            relativeView.draw(canvas)
                            dragBitmap = bitmap
                        }

                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (dragView == null) {
                            return true
                        }
                        // Moving off the pressed cell while the press is still pending cancels
                        // startDragTask; the move itself is then passed to onTouchEvent.
                        if (!isPointInView(dragView!!, ev.x.toInt(), ev.y.toInt()) && longPressPending) {
                            handler.removeCallbacks(startDragTask)
                            longPressPending = false
                        }
                        return onTouchEvent(ev)
                    }
                    // UP and CANCEL end select mode and cancel both pending tasks before
                    // onTouchEvent finishes any active drag.
                    MotionEvent.ACTION_UP -> {
                        AddAppState.setSelectMode(false)
                        longPressPending = false
                        handler.removeCallbacks(startDragTask)
                        handler.removeCallbacks(autoScrollTask)
                        return onTouchEvent(ev)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        AddAppState.setSelectMode(false)
                        longPressPending = false
                        handler.removeCallbacks(startDragTask)
                        handler.removeCallbacks(autoScrollTask)
                        return onTouchEvent(ev)
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        }

    fun getAllowScroll(): Boolean {
            return allowScroll
        }

    /**
     * Consumed by the next dispatchDraw, which calls scrollParentIfNeeded once.
     */
    fun setAllowScroll(allowScroll: Boolean) {
            this.allowScroll = allowScroll
        }

    /**
     * Replaces the height spec with AT_MOST and a very large size, so the grid can be as tall as
     * all its rows; the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST))
    }

    /**
     * While a drag is active and the overlay exists, every event is consumed here. If edit mode
     * ends mid-drag (edit id -1), the drag stops at once. UP or CANCEL stops the drag and clears
     * dragActive.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (dragActive && dragImageView != null) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {}
                    MotionEvent.ACTION_MOVE -> {
                        if (dragView == null) {
                            return true
                        }
                        if (AddAppState.getEditAppId() == -1) {
                            handler.removeCallbacks(startDragTask)
                            handler.removeCallbacks(autoScrollTask)
                            stopDrag()
                            return true
                        }
                        touchX = ev.x.toInt()
                        touchY = ev.y.toInt()
                        rawX = ev.rawX.toInt()
                        rawY = ev.rawY.toInt()
                        // Example: a press at (100, 200) and a move to (101, 203) give dy 3 > 2,
                        // so the overlay moves.
                        if (abs((touchX - downX).toDouble()) > 2 || abs((touchY - downY).toDouble()) > 2) {
                            // Example: raw press y 900 and current raw y 1200 give 1, meaning
                            // downward.
                            val direction = rawY - itemSize
                            moveDirection = if (direction > 0) 1 else -1
                            updateDragImage()
                            return true
                        }
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        logDebug("ACTION_UP........$dragView")
                        if (dragView == null) {
                            return true
                        }
                        stopDrag()
                        dragActive = false
                        return true
                    }
                }
                return true
            } else {
                return super.onTouchEvent(ev)
            }
        }

    fun setNeedAddAnimation(value: Boolean) {
            needAddAnimation = value
        }

    /**
     * Refreshes all items through CoroutineHelper.launchOnMain; unlike the adapter's notifyData,
     * it does not call the listener.
     */
    fun notifyData() {
            CoroutineHelper.launchOnMain {
                adapter.notifyDataSetChanged()
            }
        }

    /**
     * Skips the copy when given the backing list itself, since clearing it first would also empty
     * the source.
     */
    fun setList(appList: List<AppInfo>) {
            if (appList !== this.appList) {
                this.appList.clear()
                this.appList.addAll(appList)
            }
        }

    fun setSplitLineColor(colorSplitLine: Int) {
            splitLineColor = colorSplitLine
            splitLinePaint.color = colorSplitLine
        }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared this way.
     */
    fun setListener(listener: ItemActionListener?) {
            if (listener != null) {
                this.listener = listener
            }
        }

    /**
     * Adapter over appList. It also serves as the AppAdapterCallback handed to the icon menu and
     * the uninstall dialog, for replacing the list, refreshing and deleting.
     */
    inner class CustomAdapter : RecyclerView.Adapter<UseHolder>(), AppAdapterCallback {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UseHolder {
            val itemView = LayoutInflater.from(context).inflate(LayoutRes.item_use_icon, parent, false)
            itemView.setLayoutParams(RecyclerView.LayoutParams(itemWidth, itemWidth))

            return UseHolder(itemView)
        }

        /**
         * Binds one AppInfo. Alpha comes from iconScale (0.3 while dragged), selection from
         * isPreToListFlag, and the edit hint shows when this uid is being edited. Selected cells
         * hide the front icon and get the pressed background; others show it with the normal
         * background.
         */
        override fun onBindViewHolder(holder: UseHolder, position: Int) {
            val appInfo = appList[position]
            holder.itemView.alpha = appInfo.iconScale
            holder.isSelected = appInfo.isPreToListFlag
            // Overwrites userId on every bind, so the grid's uid is that of the most recently
            // bound item.
            userId = appInfo.uid
            val vwEditIcon = holder.editItem
            if (AddAppState.getEditAppId() == userId) {
                vwEditIcon.setImageResource(DrawableIds.edit_icon_position_hint)
                vwEditIcon.visibility = View.VISIBLE
            } else {
                vwEditIcon.visibility = View.GONE
            }
            holder.appName.text = appInfo.appName
            AppIconLoader.loadIconForApp(context, appInfo, holder.appIcon)
            holder.itemView.setOnClickListener(AdapterClickListener(appInfo, holder))
            holder.itemView.setOnLongClickListener { view -> handleLongClick(position, appInfo, this, view) }
            if (holder.isSelected) {
                holder.frontIcon.visibility = View.GONE
                holder.itemView.setBackgroundColor(ResourceUtil.getColor(context, ColorRes.app_main_press_multiple))
            } else {
                holder.frontIcon.visibility = View.VISIBLE
                holder.itemView.setBackgroundResource(DrawableIds.dr_leftmenu_item)
            }
        }

        override fun getItemCount(): Int {
            return appList.size
        }

        /**
         * Ids equal positions, so an id follows the slot, not the app.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reorders appList in place through the ktx moveItem helper; called once per completed
         * shift step.
         */
        fun moveItem(dragPosition: Int, dropPosition: Int) {
            moveItem(appList, dragPosition, dropPosition)
        }

        /**
         * Out-of-range positions are ignored.
         */
        fun setDragAlpha(position: Int) {
            if (position >= 0 && position < appList.size) {
                appList[position].iconScale = 0.3f
            }
        }

        /**
         * Clears the drag dimming on every item, not only the dragged one.
         */
        fun resetAlpha() {
            for (appinfo in appList) {
                appinfo.iconScale = 1.0f
            }
        }

        override fun setAppList(appList: List<AppInfo>) {
            this@CustomGridView.setList(appList)
        }

        /**
         * Refreshes the grid on the main thread, then calls the listener, if one is set, with this
         * grid's userId; each committed drag step ends here.
         */
        override fun notifyData() {
            CoroutineHelper.launchOnMain {
                notifyDataSetChanged()
            }
            if (listener != null) {
                listener!!.onAction(userId)
            }
        }

        override fun deleteApp(appInfo: AppInfo) {
            UninstallUtil.showUninstallDialog(context, this, getList(), appInfo)
        }

        /**
         * Always consumes the long click; the icon menu opens only when showStateToast returns
         * false.
         */
        private fun handleLongClick(position: Int, appInfo: AppInfo, adapter: CustomAdapter, view: View): Boolean {
            if (!ToastHelper.showStateToast(context)) {
                clickHandler.show(context, view, position, appInfo, adapter, false)
            }
            return true
        }

        private inner class AdapterClickListener(private val appInfo: AppInfo, private val holder: UseHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                if (canLaunchCloneApp()) {
                    AppLauncher.onIconClick(context, appInfo)
                }
            }

            /**
             * The checks run in order, and any false stops the launch. Arm64 apps need the B64
             * component. A selected item clears its pre-list flag, broadcasts its uid, package and
             * path within this package, and queues the add animation. A state toast blocks the
             * launch. The click is then logged and the install check runs; its callback removes
             * the app and refreshes when it reports it uninstalled. Without boost, launching is
             * allowed only while one_time_free_start (default true) is set; otherwise the VIP
             * dialog shows.
             */
            private fun canLaunchCloneApp(): Boolean {
                val appContext = context
                if (appInfo.isArm64 && !AppInstallChecker.isB64Installed(appContext)) {
                    return false
                }
                if (holder.isSelected) {
                    HandGuideManager.getInstance().reset()
                    appInfo.setPreToList(false)
                    val intent = Intent("${appContext.getPackageName()}.action.dlist")
                    intent.putExtra("type", AppListManager.maxAttempts)
                    intent.putExtra("user", appInfo.uid)
                    intent.putExtra("pkg", appInfo.appPackageName)
                    intent.putExtra("apkPath", appInfo.path)
                    intent.setPackage(appContext.getPackageName())
                    appContext.sendBroadcast(intent)
                    needAddAnimation = true
                    return false
                }
                if (ToastHelper.showStateToast(appContext)) {
                    return false
                }
                val params = HashMap<String, Any>()
                params["package_name"] = appInfo.appPackageName
                params["add_space"] = appInfo.uid
                AnalyticsHelper.logEvent(appContext, "click_launch_clone_app", params)
                val isInstalled = MarketLauncher.getInstance().checkMultiAppInstall(appContext, appInfo
                ) { isUnInstalled ->
                    if (isUnInstalled) {
                        appList.remove(appInfo)
                        notifyData()
                    }
                }
                if (!isInstalled) {
                    return false
                }
                if (!SwitchHelper.isBoostActive(appContext)) {
                    if (SpManager.getBoolean(appContext, "pay_config", "one_time_free_start", true)) {
                        return true
                    }
                    // Casts the context to Activity, as mScrollView also does, so the grid needs
                    // an Activity context here.
                    VipDialogs.showVipDialog(appContext as Activity)
                    return false
                }
                return true
            }
        }
    }

    /**
     * Looks up the cell's child views once. The item view's tag points back to the holder, so
     * playAddAnimation can reach it from a child view.
     */
    inner class UseHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootLayout = itemView.findViewById<RelativeLayout>(ViewIds.root_relative)
        val appIcon = itemView.findViewById<ImageView>(ViewIds.item_app_icon)
        val frontIcon = itemView.findViewById<ImageView>(ViewIds.item_front)
        val appName = itemView.findViewById<TextView>(ViewIds.item_app_name)
        val hintPoint = itemView.findViewById<ImageView>(ViewIds.hint_point)
        val editItem = itemView.findViewById<ImageView>(ViewIds.edit_item)
        /**
         * Set from AppInfo.isPreToListFlag on each bind and read by the click handler.
         */
        var isSelected = false

        init {
            rootLayout.layoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth)
            frontIcon.setImageResource(DrawableIds.icon_front)
            appName.setTextColor(ResourceUtil.getColor(context, ColorRes.text_color_app))
            itemView.tag = this
            itemView.setBackgroundResource(DrawableIds.dr_leftmenu_item)
        }
    }

    /**
     * Attached to each shift animation and to returnAnimation. Only the animation matching
     * animationTag does more than clear its view. Its start launches returnAnimation on the
     * dragged cell. Its end clears all animations, moves mDragPosition to dropPosition in appList,
     * updates dragPosition, re-enables shifting and refreshes the grid.
     */
    inner class DragAnimationListener
        (private val movingView: ViewGroup, private val dragItemView: ViewGroup, private val mDragPosition: Int) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            movingView.clearAnimation()
            // Matches by toString text to single out the tagged animation among the per-cell ones.
            val end = animation.toString().equals(animationTag, true)
            if (end) {
                dragItemView.clearAnimation()
                adapter.moveItem(mDragPosition, dropPosition)
                dragPosition = dropPosition
                animating = false
                val count = childCount
                for(i in 0 until count){
                    val child = getChildAt(i)
                    child?.clearAnimation()
                }
                adapter.notifyData()
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {
            // Any start blocks shiftItems until the tagged animation ends.
            animating = true
            val start = animation.toString().equals(animationTag, true)
            if (start) {
                val returnAnim = returnAnimation
                if (returnAnim != null) {
                    // returnAnimation reuses this listener; its own end only clears the view it
                    // was started on, since its text differs from animationTag.
                    returnAnim.setAnimationListener(this)
                    dragItemView.startAnimation(returnAnim)
                }
            }
        }
    }

    /**
     * While the finger is above the top threshold moving up, or below the bottom threshold moving
     * down, scrolls MainScrollView by 50 px and reposts itself every 50 ms; otherwise it stops
     * repeating. Each run also tries a shift step. Example: screenHeight 2000, rawY 1600 and a
     * downward move give +50.
     */
    private val autoScrollTask: Runnable = object : Runnable {
        override fun run() {
            val offsetY: Int
            if (rawY < scrollThresholdTop && moveDirection == -1) {
                // Removing before posting keeps a single pending copy, even though updateDragImage
                // posts this task again on every move.
                handler.removeCallbacks(this)
                handler.postDelayed(this, 50)
                offsetY = -50
            } else if (rawY > scrollThresholdBottom && moveDirection == 1) {
                handler.removeCallbacks(this)
                handler.postDelayed(this, 50)
                offsetY = 50
            } else {
                handler.removeCallbacks(this)
                offsetY = 0
            }
            mScrollView.scrollBy(rawX, offsetY)
            if (!animating) {
                shiftItems(touchX, touchY)
            }
        }
    }

    companion object
}
