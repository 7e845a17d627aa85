/*
 * Shows a list of GaltenorAppInfo entries as a grid that measures to its full height inside an
 * outer scroll view, draws separator lines between cells, and lets the user reorder cells by
 * dragging while this grid's uid is the one in edit mode. A touch down on a cell snapshots it into
 * a bitmap and starts a one-second long-press timer; when the timer fires, a floating copy is
 * added through WindowManager and follows the finger. Each move repositions that copy, slides the
 * cells between the drag position and the cell under the finger with TranslateAnimations, and
 * auto-scrolls the outer view near the top or bottom quarter of the screen. The end of each slide
 * reorders the in-memory list, and releasing the finger removes the floating copy and saves the
 * net move through InitialData. The inner adapter binds each cell, runs launch checks on taps and
 * starts edit mode through DragHelper on long presses.
 */
package com.galtenor.kxqp.ui.multiple;

import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes2;
import res.StringRes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtenor.kxqp.platforms.AppShortcutGridAdapter;
import com.galtenor.kxqp.platforms.BaseGridAdapter;
import com.galtenor.kxqp.platforms.DataChangeListener;
import com.galtenor.kxqp.platforms.GaltenorAppInfo;
import com.galtenor.kxqp.ui.InitialData;
import com.galtenor.kxqp.ui.MainActivity;
import com.galtenor.kxqp.ui.MainScrollView;
import com.galtenor.kxqp.util.VipManager;
import com.galtenor.kxqp.util.PathUtil;
import com.galtenor.kxqp.util.LocaleUtil;
import com.galtenor.kxqp.util.ResourceUtil;
import com.galtenor.kxqp.util.NetworkStateUtil;
import com.galtenor.kxqp.util.AppGridConfig;
import com.galtenor.kxqp.util.NewAppNotifier;
import com.galtenor.kxqp.util.AddIconHintHelper;
import com.galtenor.kxqp.util.UninstallHelper;
import com.galtenor.kxqp.util.PayDialogHelper;
import com.galtenor.kxqp.util.StatisticsHelper;
import com.galtenor.kxqp.util.ToastUtil;
import com.galtenor.kxqp.util.AppLauncher;
import com.galtenor.kxqp.util.LaunchChecker;
import com.galtenor.kxqp.util.PreToListManager;

import state.EditModeState;
import state.BroadcastType;

import drag.DragHelper;
import drag.UidChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hj.DensityUtil;

import prefs.SharedPrefsUtil;

import screen.ScreenUtil;

/**
 * Drag state is kept in fields shared by dispatchTouchEvent, onTouchEvent, the long-press and
 * auto-scroll Runnables and the shift-animation listeners; a drag only begins once
 * longPressRunnable has set isDragging.
 */
public class CustomGridView extends GridView {
    private final Context context;
    private UidChangeListener listener;
    private final boolean initialized = true;
    public boolean needsScroll = false;

    public boolean needsRefresh = false;
    /**
     * Overwritten with each bound item's uid in getView, so it holds the uid of the last item
     * bound; dispatchTouchEvent compares it with the editing uid to decide whether this grid
     * handles drag touches.
     */
    private int uid = 0;

    private MainScrollView scrollView;
    private final DragHelper dragHelper;

    private int screenHeight = 0;
    private int screenWidth = 0;
    private int statusBarHeight;
    private List<GaltenorAppInfo> appList;
    private int touchPosition;   // 按下时的 position
    private int dragPosition;    // 当前拖动项的位置（会随交换而改变）
    private int tempPosition;    // 目标交换位置（拖动项正在经过的 item）
    private int firstPosition;    // 拖动开始时原始的位置

    private int downX, downY;    // 按下时的坐标
    private int downRawX, downRawY; // 按下时的坐标
    private int moveX, moveY;
    private int rawMoveX;
    private int rawMoveY;
    private int itemWidth, itemHeight;   // item 宽高
    private int touchOffsetX, touchOffsetY;   // 用于还原拖动图位置

    /**
     * Created in showDragImage and reused by updateDragImage, which only changes x and y before
     * updating the floating view.
     */
    private WindowManager.LayoutParams dragLayoutParams;
    private WindowManager windowManager;

    private Bitmap dragBitmap;
    /**
     * Message 1 narrows the separator stroke by one step and redraws; dispatchDraw posts it again
     * on every draw while the stroke is still wider than the base width.
     */
    final Handler handler;
    /**
     * Raw screen y limits for auto-scroll, set on touch down to three quarters and one quarter of
     * the screen height.
     */
    private int downScrollBorder;
    private int upScrollBorder;

    int splitLineColor;
    /**
     * These start in dp; the constructor converts strokeStep, maxStrokeWidth and splitLineWidth to
     * pixels, while currentStrokeWidth keeps its raw initial value.
     */
    private float strokeStep = 2;
    private float maxStrokeWidth = 8;
    private float splitLineWidth = 2;
    private float currentStrokeWidth = 2;
    private Paint paint;

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    currentStrokeWidth -= strokeStep;
                    paint.setStrokeWidth(currentStrokeWidth);
                    invalidate();
                }
            }
        };
        this.context = context;
        strokeStep = DensityUtil.dip2px(context, strokeStep);
        splitLineWidth = DensityUtil.dip2px(context, splitLineWidth);
        maxStrokeWidth = DensityUtil.dip2px(context, maxStrokeWidth);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        dragHelper = new DragHelper();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            statusBarHeight = ScreenUtil.getStatusBarHeight(context);
            // If the lookup throws, screenHeight and screenWidth stay 0, which makes both
            // auto-scroll borders 0 and gives getView a cell size of 0.
            DisplayMetrics dm = display.DisplayUtil.getDisplayMetrics(context);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            logDebug("e" + e);
        }
        splitLineColor = ResourceUtil.getColor(context, ColorRes.priv_main_color_bg);
        // With splitting off, every pointer of a gesture goes to the same target instead of being
        // split across cells.
        setMotionEventSplittingEnabled(false);
    }

    /**
     * Runs from dispatchDraw after a pre-to-list tap has set needsRefresh; the flag is cleared
     * first so the hint is shown once per request.
     */
    private void refreshAfterDrop() {
        if (needsRefresh) {
            needsRefresh = false;
            // Picks the child at the last adapter position, which relies on every item being laid
            // out as a child, as onMeasure's full-height spec allows.
            View imageAddView = getChildAt(getCount() - 1);
            if (imageAddView == null) {
                return;
            }
            final AppShortcutGridAdapter.UseViewHolder holder = (AppShortcutGridAdapter.UseViewHolder) imageAddView.getTag();
            RelativeLayout rootView = holder.rootLayout;
            ImageView ivHintPoint = holder.hintPoint;
            ImageView ivFront = holder.frontIcon;
            TextView tvAppName = holder.appName;
            if (rootView != null && ivHintPoint != null && ivFront != null && tvAppName != null) {
                AddIconHintHelper.getInstance().showHint(context, rootView, ivHintPoint, tvAppName, ivFront);
                NewAppNotifier.getInstance().onNewAppAdded(context);
            }
        }
    }

    private int columnCount;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // One-shot requests are handled after the children are drawn, when their positions are
        // known; needsScroll is cleared after a single scroll attempt.
        super.dispatchDraw(canvas);
        if (needsScroll) {
            scrollToAddPosition();
            needsScroll = false;
        }
        if (needsRefresh) {
            refreshAfterDrop();
        }

        int count = getChildCount();
        if (count <= 0) {
            return;
        }
        View item0 = getChildAt(0);
        if (item0 == null) {
            return;
        }
        // Derives the column count from the first child, e.g. a 1080 px wide grid with 360 px
        // cells gives 3; a zero result skips the lines.
        columnCount = getWidth() / item0.getWidth();
        if (columnCount == 0) {
            return;
        }
        // One extra row covers a partial last row, e.g. 7 children in 3 columns give 3 rows; rows
        // with no child at the sampled index are skipped by the null check below.
        int row = (count / columnCount) + 1;

        paint.setColor(splitLineColor);
        // While the stroke is wider than the base width, a 10 ms message narrows it and triggers
        // another draw; once it is not wider, the paint is clamped to the base width.
        if (currentStrokeWidth > splitLineWidth) {
            handler.sendEmptyMessageDelayed(1, 10);
        } else {
            paint.setStrokeWidth(splitLineWidth);
            currentStrokeWidth = splitLineWidth;
        }
        boolean isRtl = LocaleUtil.isRtl();
        // Each row's sample child is the one at index i * 3; vertical lines are drawn from its
        // edge, stepping by one cell width per column gap.
        for (int i = 0; i < row; i++) {
            View itemView = getChildAt(i * 3);
            if(itemView != null) {
                int itemWidth = itemView.getWidth();
                for (int j = 0; j < columnCount - 1; j++) {
                    // In right-to-left layouts the lines start at the sample cell's left edge and
                    // step leftwards instead of rightwards.
                    float childX = isRtl ? itemView.getLeft() - itemWidth * j : itemView.getRight()
                            + itemWidth * j;
                    canvas.drawLine(childX, itemView.getTop(),
                            childX, itemView.getBottom(), paint);
                }
                // A horizontal line across the whole grid marks the bottom of each row.
                canvas.drawLine(getLeft(), itemView.getBottom(),
                        getRight(), itemView.getBottom(), paint);
            }
        }
    }

    /**
     * True only when both the list and the adapter exist and the position lies in 0..size-1, e.g.
     * 0 to 4 for five items; -1 from pointToPosition fails.
     */
    private boolean isValidPosition(int position) {
        int validCount = 0;
        if (appList == null || customAdapter == null) {
            return false;
        }
        if (position >= 0) {
            validCount += 1;
        }
        if (position <= appList.size() - 1) {
            validCount += 1;
        }
        if (validCount == 2) {
            logDebug("check  " + validCount);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Grids whose uid is not the one being edited keep the normal GridView touch handling.
        if (EditModeState.getEditingUid() != uid) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            // Touch down only records state and arms the long-press timer; the drag itself starts
            // when longPressRunnable fires.
            case MotionEvent.ACTION_DOWN:
                if (scrollView != null) {
                    EditModeState.setTouching(true);
                }
                longPressPending = true;
                // 记录按下位置
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downRawX = (int) ev.getRawX();
                downRawY = downRawY2 = (int) ev.getRawY();
                // 寻找按下的 item position
                touchPosition = pointToPosition(downX, downY);
                logDebug("create bitmap " + isValidPosition(touchPosition));
                // Only a touch on a real list cell can start a drag; touches between cells still
                // return true so later events of the gesture arrive here.
                if (touchPosition != -1 && isValidPosition(touchPosition)) {
                    // 获取 item 视图
                    dragItemView = getChildAt(touchPosition - getFirstVisiblePosition());
                    if (dragItemView == null) return true;
                    // 设置长按检测
                    scrollHandler.removeCallbacks(longPressRunnable);
                    scrollHandler.postDelayed(longPressRunnable, longPressTimeout);
                    // 记录 item 宽高
                    itemWidth = dragItemView.getRight() - dragItemView.getLeft();
                    itemHeight = dragItemView.getBottom() - dragItemView.getTop();
                    // 记录按下点在 item 内的偏移
                    touchOffsetY = downY - dragItemView.getTop();
                    touchOffsetX = downX - dragItemView.getLeft();
                    // 计算自动滚动的上下边界
                    if (scrollView != null) {
                        // Example: on a 2000 px tall screen, auto-scroll goes up above raw y 500
                        // and down below raw y 1500.
                        downScrollBorder = screenHeight * 3 / 4;
                        upScrollBorder = screenHeight / 4;
                    }
                    ViewGroup itemView = (ViewGroup) dragItemView;
                    View relativeLayout = itemView.findViewById(IdRes.root_relative);
                    // The snapshot is taken on touch down so the bitmap is ready before the long
                    // press fires; the drawing cache is rebuilt each time so it reflects the
                    // cell's current look.
                    relativeLayout.destroyDrawingCache();
                    // 准备 drawing cache
                    relativeLayout.setDrawingCacheEnabled(true);
                    relativeLayout.buildDrawingCache();
                    dragBitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
                    // 清除 drawing cache
                    relativeLayout.setDrawingCacheEnabled(false);
                }
                // Consuming the down event keeps the rest of the gesture coming to this view.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollView != null) {
                    EditModeState.setTouching(false);
                }
                longPressPending = false;
                scrollHandler.removeCallbacks(longPressRunnable);
                scrollHandler.removeCallbacks(autoScrollRunnable);
                // Lifting or cancelling stops both the pending long press and any auto-scroll
                // before onTouchEvent finishes a drag, if one started.
                return onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (dragItemView == null) {
                    return true;
                }
                int curX = (int) ev.getX();
                int curY = (int) ev.getY();
                // Leaving the pressed cell before the timer fires cancels the long press, so a
                // slide is not taken for a drag.
                if (!isPointInView(dragItemView, curX, curY) && longPressPending) {
                    // 如果移动超出 item 范围，取消长按
                    scrollHandler.removeCallbacks(longPressRunnable);
                    longPressPending = false;
                }
                return onTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void logDebug(String msg) {
        Log.d("MyGridView", " MSG:  " + msg);
    }

    private Handler scrollHandler = new Handler();   // 自动滚动 handler
    private long longPressTimeout = 1000;           // 长按时间
    private boolean longPressPending = false;        // 是否处于等待长按阶段
    /**
     * Set while a shift animation runs; callers skip animateItemShift until the target animation's
     * end clears it.
     */
    private boolean isAnimating = false;
    /**
     * -1 while the finger is above its down point, 1 while below; set by onTouchEvent from raw y.
     */
    private int scrollDirection = 0;
    /**
     * Raw y of the touch down, passed to showDragImage as the floating copy's starting y.
     */
    private int downRawY2;
    /**
     * Set by finishDrag so a shift animation that ends after the drop does not dim the target cell
     * again.
     */
    private boolean dragItemHidden = false;

    /**
     * Entering drag mode sets all three positions to the pressed cell, so finishDrag sees no move
     * unless a shift happened.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // 长按触发后开始拖动模式
            isDragging = true;
            dragItemHidden = false;
            // 初始化所有位置（临时和拖动都初始化为被点击位置）
            dragPosition = touchPosition;
            firstPosition = dragPosition;
            tempPosition = dragPosition;
            // 震动提示
            vibrator.vibrate(50);
            // 显示拖动图
            if (dragItemView != null && dragBitmap != null) {
                dragItemView.setVisibility(View.VISIBLE);
                dragItemView.setAlpha(0.3f);
                // The original cell stays visible but faded while the floating copy is shown at
                // the down point.
                showDragImage(dragBitmap, downRawX, downRawY2);
            }
        }
    };


    /**
     * Keeps rescheduling itself every 50 ms while the finger stays past a border in the matching
     * direction, scrolling 50 px per run; any other case removes it, which stops the loop.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            logDebug("moveRawY "+ rawMoveY +"  mUpScrollBorder "+upScrollBorder+"  mDownScrollBorder "+downScrollBorder
                    + "  orientation  "+scrollDirection);
            final int speed = 50;
            int scrollBy = 0;
            if (rawMoveY < upScrollBorder && scrollDirection == -1) {
                // 滑向顶部，滚动
                scrollBy = -speed;
                scrollHandler.removeCallbacks(autoScrollRunnable);
                scrollHandler.postDelayed(autoScrollRunnable, 50L);
            } else if (rawMoveY > downScrollBorder && scrollDirection == 1) {
                // 滑向底部，滚动
                scrollBy = speed;
                scrollHandler.removeCallbacks(autoScrollRunnable);
                scrollHandler.postDelayed(autoScrollRunnable, 50L);
            } else {
                scrollHandler.removeCallbacks(autoScrollRunnable);
            }

            if (scrollView != null) {
                // After each scroll, the cell under the last move point is checked again, since
                // the content has shifted under a still finger.
                scrollView.scrollBy(rawMoveX, scrollBy);
                if (!isAnimating) {
                    animateItemShift(moveX, moveY);
                }
            }
        }
    };

    /**
     * A new adapter is created and set on every call, which makes the grid rebind all cells from
     * appList.
     */
    private void initAdapter() {
        customAdapter = new AppGridAdapter();
        setAdapter(customAdapter);
    }

    /**
     * Looks the scroll view up once in the hosting Activity's layout, so the context must be an
     * Activity.
     */
    private void findScrollView() {
        if (scrollView == null) {
            scrollView = ((Activity)context).findViewById(IdRes.main_scroller);
        }
    }

    /**
     * 判断某个点是否在 View 范围内
     */
    private boolean isPointInView(View v, int x, int y) {
        // Uses the view's layout position in parent coordinates, matching the grid-local x and y
        // from MotionEvent.getX and getY.
        int left = v.getLeft();
        int top = v.getTop();
        int right = left + v.getWidth();
        int bottom = top + v.getHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private Vibrator vibrator;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开高度，使全部 item 都能显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; with AT_MOST the grid takes the height of all rows and leaves
        // scrolling to the outer scroll view.
        super.onMeasure(widthMeasureSpec, expandSpec);
        // Done on measure because the view is then in the Activity's layout and findViewById can
        // reach the scroll view.
        findScrollView();
    }

    /**
     * 拖动图（Bitmap 模式）
     */
    private ImageView dragImageView;

    /**
     * Runs only when the grandparent is a GridviewContainerLayout and the scroll view exists, and
     * clears that container's scroll request after scrolling.
     */
    private void scrollToAddPosition() {
        if (scrollView == null) {
            return;
        }
        View parent = (View) getParent();
        View tempParent = null;
        if (parent != null) {
            tempParent = (View) parent.getParent();
        }
        if (tempParent instanceof GridviewContainerLayout) {
            parent.requestLayout();
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            int top = location[1];
            int height = parent.getHeight();
            // Scrolls only when more than a third of the parent lies below the screen bottom. It
            // then scrolls to show the parent's bottom plus 48 dp.
            int diff = top + height * 2 / 3 - screenHeight;
            if (diff > 0) {
                // Example: screen 2000, parent top 1500, height 900 gives 1500 + 600 - 2000 = 100
                // > 0, so the target is 1500 + 900 - 2000 + 48 dp plus the current scroll y, e.g.
                // 400 + 144 px at density 3 = 544 + scrollY.
                diff = top + height - screenHeight + DensityUtil.dip2px(context, 48f);
                diff += scrollView.getScrollY();
                scrollView.scrollTo(0, diff);
                ((GridviewContainerLayout) tempParent).setNeedScrollToAddPosition(false);
            }
        }
    }

    private void showDragImage(Bitmap bitmap, int x, int y) {
        logDebug("bitmap " + bitmap);
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Subtracting the finger's offset inside the cell places the copy where the cell was
        // grabbed, e.g. raw (400, 900), offset (30, 40), status bar 60 gives x 370, y 800.
        dragLayoutParams.x = x - touchOffsetX;
        dragLayoutParams.y = y - touchOffsetY - statusBarHeight;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep going to the grid while the copy is
        // shown.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        WindowManager.LayoutParams parentParams = new WindowManager.LayoutParams();
        parentParams.gravity = Gravity.CENTER;
        dragImageView.setLayoutParams(parentParams);
        windowManager.addView(dragImageView, dragLayoutParams);
    }

    /**
     * Follows the finger, tries a cell shift unless one is animating, and posts the auto-scroll
     * check for this move.
     */
    private void updateDragImage() {
        dragLayoutParams.x = rawMoveX - touchOffsetX;
        dragLayoutParams.y = rawMoveY - touchOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        if (!isAnimating) {
            animateItemShift(moveX, moveY);
        }
        scrollHandler.post(autoScrollRunnable);
    }

    /**
     * Works from tempPosition, the last target shift, since the dragged cell's view now sits
     * there.
     */
    private void finishDrag() {
        // 恢复拖动项的可见性和透明度
        View dragItem = getChildAt(tempPosition - getFirstVisiblePosition());
        if (dragItem != null) {
            dragItem.setVisibility(VISIBLE);
            dragItem.setAlpha(1f);
            // Marks the drop so a later shift animation end leaves the target cell at full alpha.
            dragItemHidden = true;
        }
        // 移除拖动图
        removeDragImage();
        logDebug("tempPosition " + tempPosition + " mDragPosition " + dragPosition +
                "  mFirstPosition " + firstPosition + " uid: " + uid);
        //true表示数据有变化
        if ((tempPosition != firstPosition) && (tempPosition != -1) &&
                isValidPosition(tempPosition)) {
            // The data store gets the net move from the first position to the last target once per
            // drag, only when the target differs and is a valid index.
            InitialData.getInstance(context).moveApp(firstPosition, tempPosition, uid);
        }
        dragItemView = null;
    }

    /**
     * toString of the target cell's animation; listeners compare against it to tell that animation
     * apart from the others in one shift.
     */
    private String animationKey;
    private Animation shiftAnimation;

    /**
     * 让 item 根据拖动中心点动态移动
     */
    private void animateItemShift(int touchX, int touchY) {
        // Nothing happens when the finger is still over the drag position, between cells, or past
        // the list.
        int targetPos = pointToPosition(touchX, touchY);
        if (targetPos == dragPosition || targetPos == -1 || !isValidPosition(targetPos)) {
            return;
        }
        int startPos = dragPosition;
        // tempPosition is updated before the animation ends, so finishDrag can use the latest
        // target even if the data reorder is still pending.
        tempPosition = targetPos;
        View targetItem = getChildAt(tempPosition - getFirstVisiblePosition());
        // 拖动起始位置的 item 视图
        View dragItem = getChildAt(startPos - getFirstVisiblePosition());
        // Signed count of cells to shift: positive when dragging forward in the list, negative
        // when dragging back.
        int i = tempPosition - startPos;
        logDebug("effectCount:" + i);
        if (i == 0) {
            return;
        }
        // 起始位置 item 的回移目标，在循环中保留
        float backX = 1.0f;
        float backY = 0.0f;
        // 以 item 自身宽高为单位的平移距离
        float moveBack = (float)itemWidth / (float)itemWidth;
        float movePre = (float)itemHeight / (float)itemHeight;
        // Example in 3 columns, start 1, target 3: index 2 moves left one cell; index 3, first in
        // its row, moves up one row and right two cells; the start cell gets back offset (-1, 1),
        // down-left into cell 3.
        for (int j = 1; j <= Math.abs(i); j++) {
            int index = startPos + (i > 0 ? j : -j);
            float endX;
            float endY;
            if (i > 0) {
                if (index / columnCount == startPos / columnCount) {
                    //处于同一行，向左移动
                    endX = -moveBack;
                    endY = 0;
                    // The backY check stops a later same-row step from overwriting a row-change
                    // offset already chosen for the start cell.
                    if (backY == 0) {
                        backX = moveBack;
                        backY = 0;
                    }
                } else if (index % columnCount == 0) {
                    //到达下一行第一个，移到上一行末尾
                    endY = -movePre;
                    endX = moveBack * 2;
                    backY = movePre;
                    backX = 0;
                } else {
                    endX = -moveBack;
                    endY = 0;
                    if (backY == 0) {
                        backX = moveBack;
                        backY = 0;
                    }
                }
                // A two-cell forward drag sets the start cell's offset to down one row and left
                // one cell.
                if (j == 2 && i == j) {
                    backY = movePre;
                    backX = -1f;
                }
            } else {
                //向右或向下移动
                int cur = startPos / columnCount;
                int next = index / columnCount;
                if (cur == next) {
                    //处于同一行，向右移动
                    endX = moveBack;
                    endY = 0;
                    if (backY == 0) {
                        backX = -moveBack;
                        backY = 0;
                    }
                } else if (((index + 1) % columnCount == 0)) {
                    //上一行最后一个，移到下一行开头
                    backY = -movePre;
                    endX = -2.0f * moveBack;
                    endY = movePre;
                    backX = 0;
                } else {
                    endX = moveBack;
                    endY = 0;
                    if (backY == 0) {
                        backX = -moveBack;
                        backY = 0;
                    }
                }
                // A two-cell backward drag sets the start cell's offset to up one row and right
                // one cell.
                if (j == 2 && i == -j) {
                    backY = -movePre;
                    backX = 1f;
                }
            }

            final ViewGroup toView = (ViewGroup) getChildAt(index - getFirstVisiblePosition());
            final ViewGroup fromView = (ViewGroup) getChildAt(startPos - getFirstVisiblePosition());
            Animation anim = createShiftAnimation(endX, endY);
            toView.startAnimation(anim);
            // Only the target cell's animation gets the key and a back animation for the start
            // cell, so the data update runs once per shift.
            if(index == tempPosition) {
                animationKey = toView.getAnimation().toString();
                shiftAnimation = createShiftAnimation(backX, backY);
            }
            View finalDragItem = targetItem;
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimating = true;
                    // The start cell's slide begins together with the target's and uses this same
                    // listener; its toString differs from the key, so it does not start itself
                    // again.
                    if (animation.toString().equalsIgnoreCase(animationKey) && shiftAnimation != null) {
                        shiftAnimation.setAnimationListener(this);
                        fromView.startAnimation(shiftAnimation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toView.clearAnimation();
                    // When the target animation ends, the data is reordered and the adapter
                    // rebinds the cells, so the animated views go back to zero offset at their new
                    // data.
                    if (animation.toString().equalsIgnoreCase(animationKey)) {
                        fromView.clearAnimation();
                        logDebug("tempPosition  " + tempPosition + "  mDragPosition  " + startPos);
                        // Moves the dragged entry from startPos to the target in appList, then
                        // makes the target the new drag position for the next shift.
                        customAdapter.refreshList(tempPosition, startPos);
                        dragPosition = tempPosition;
                        isAnimating = false;
                        //让拖动时复用的view显示出正确的样子
                        dragItem.setVisibility(View.VISIBLE);
                        dragItem.setAlpha(1.0f);
                        // Until the drop, the cell now holding the dragged item stays faded as the
                        // drag marker.
                        if (!dragItemHidden) {
                            finalDragItem.setAlpha(0.3f);
                        }
                        for (int j = 0; j < getChildCount(); j++) {
                            View child = getChildAt(j);
                            if(child != null) {
                                child.clearAnimation();
                            }
                        }
                        // Rebinding after clearing all animations removes every fill-after offset,
                        // so no cell keeps a leftover translation.
                        customAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Requires setList to have run with a non-empty list, since customAdapter is created there.
     */
    public void notifyAdapterChanged() {
        customAdapter.notifyDataSetChanged();
    }

    /**
     * 移除 Bitmap 拖动图
     */
    private void removeDragImage() {
        logDebug("removeDragImage  mDragImageView : " + dragImageView);
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 平移动画构造
     */
    public Animation createShiftAnimation(float toXDelta, float toYDelta) {
        // Values are fractions of the view's own size; fill-after keeps the view at the end offset
        // until clearAnimation, and each slide lasts 300 ms.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toYDelta
        );
        anim.setFillAfter(true);
        anim.setDuration(300);
        return anim;
    }

    private final int DIRECTION_UP = -1;
    private final int DIRECTION_DOWN = 1;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling begins only after the long press has set isDragging and shown the floating
        // copy; other touches get normal GridView behavior.
        if (!isDragging || dragImageView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragItemView == null) {
                    return true;
                }
                // If edit mode has ended during the drag, timers are stopped and the drag is
                // finished at once.
                if (EditModeState.getEditingUid() == -1) {
                    scrollHandler.removeCallbacks(longPressRunnable);
                    scrollHandler.removeCallbacks(autoScrollRunnable);
                    finishDrag();
                    return true;
                }
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                rawMoveX = (int) ev.getRawX();
                rawMoveY = (int) ev.getRawY();
                // Moves of 2 px or less in both axes from the down point are ignored, so small
                // jitter does not move the copy.
                if (Math.abs(moveX - downX) > 2 || Math.abs(moveY - downY) > 2) {
                    // Direction compares raw y with the down point, so it holds while the outer
                    // view scrolls the grid itself.
                    if (rawMoveY - downRawY > 0) {
                        scrollDirection = DIRECTION_DOWN;
                    } else {
                        scrollDirection = DIRECTION_UP;
                    }
                    updateDragImage();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                logDebug("ACTION_UP........" + dragItemView);
                if (dragItemView == null) {
                    return true;
                }
                // Drag state is cleared only after finishDrag has saved the move and removed the
                // floating copy.
                finishDrag();
                isDragging = false;
                return true;
            default:
                // Other actions are consumed while dragging so GridView does not act on them.
                return true;
        }
    }

    public void setList(List<GaltenorAppInfo> list) {
        // Null or empty lists are ignored and keep the current list and adapter.
        if (list == null || list.size() == 0) return;
        appList = list;
        initAdapter();
    }

    public List<GaltenorAppInfo> getList() {
        // Creates an empty list when none was set; it is not attached to any adapter until
        // setList.
        if (appList == null) {
            appList = new ArrayList<>();
        }
        return appList;
    }


    private AppGridAdapter customAdapter;

    public AppGridAdapter getCustomAdapter() {
        return customAdapter;
    }

    public void setDataChangeListener(DataChangeListener changeListener) {

    }

    public void setListener(UidChangeListener listener) {
        // A null listener is ignored, so the previous listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setSplitLineColor(int color) {
        this.splitLineColor = color;
    }


    /**
     * Binds cells straight from the outer view's appList, so list changes made by the view's drag
     * code and by this adapter are the same data.
     */
    public class AppGridAdapter extends BaseGridAdapter {

        private boolean onItemLongPress(int position, GaltenorAppInfo data, View dragView) {
            // Refused with a toast while an ad is showing, an animation runs, or any uid is
            // already in edit mode; the long click is consumed either way.
            if (EditModeState.isAdvShowing() ||
                    EditModeState.isAnimating() || EditModeState.getEditingUid() != -1) {
                ToastUtil.show(context, StringRes.toast_adv_animation);
                return true;
            }
            dragHelper.startEdit(context, dragView, position, data, this);
            return true;
        }

        @Override
        public void uninstallApp(GaltenorAppInfo info) {
            //卸载
            UninstallHelper.uninstall(context, this, getList(), info);
        }

        @Override
        public void addList(List<GaltenorAppInfo> list) {
            if (list == null || list.size() == 0) return;
            CustomGridView.this.setList(list);
            CustomGridView.this.initAdapter();
        }

        @Override
        public int getCount() {
            // Requires appList to be set, since this adapter is only created by setList.
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All items report id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AppShortcutGridAdapter.UseViewHolder holder = null;
            // Recycled views are reused only when they carry a UseViewHolder tag; anything else is
            // inflated afresh.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof AppShortcutGridAdapter.UseViewHolder) {
                holder = (AppShortcutGridAdapter.UseViewHolder) convertView.getTag();
            } else {
                convertView = ResourceUtil.inflate(context, LayoutRes2.item_use_icon);
                convertView.setBackgroundResource(DrawableRes.dr_leftmenu_item);
                holder = new AppShortcutGridAdapter.UseViewHolder();
                holder.rootLayout = (RelativeLayout) convertView.findViewById(IdRes.root_relative);
                int appNumber = AppGridConfig.Companion.getAppNumber();
                // Cells are square, one screen width divided by the configured app number, e.g.
                // 1080 / 3 = 360 px.
                holder.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / appNumber, screenWidth / appNumber));
                holder.appIcon = (ImageView) convertView.findViewById(IdRes.item_app_icon);
                holder.frontIcon = (ImageView) convertView.findViewById(IdRes.item_front);
                holder.frontIcon.setImageResource(DrawableRes.icon_front);
                holder.appName = (TextView) convertView.findViewById(IdRes.item_app_name);
                holder.appName.setTextColor(ResourceUtil.getColor(context, ColorRes.text_color_app));
                holder.hintPoint = (ImageView) convertView.findViewById(IdRes.hint_point);
                holder.deleteIcon = (ImageView) convertView.findViewById(IdRes.delete_item);
                holder.editIcon = (ImageView) convertView.findViewById(IdRes.edit_item);
                holder.signIcon = (ImageView) convertView.findViewById(IdRes.iv_sign);
                convertView.setTag(holder);
            }

            final GaltenorAppInfo appInfo = (GaltenorAppInfo) this.getItem(position);
            // The pre-to-list flag is copied to the holder on every bind, since recycled holders
            // may carry an older item's value.
            holder.preToList = appInfo.isPreToList();

            convertView.clearAnimation();
            // This rewrites the view's uid on every bind; dispatchTouchEvent and notifyData read
            // it afterwards.
            uid = appInfo.getUid();
            final ImageView iv_edit_icon = holder.editIcon;
            // The edit hint shows only on cells whose uid is the one being edited.
            if (EditModeState.getEditingUid() == uid) {
                iv_edit_icon.setImageResource(DrawableRes.edit_icon_position_hint);
                iv_edit_icon.setVisibility(View.VISIBLE);
            } else {
                iv_edit_icon.setVisibility(View.GONE);
            }

            holder.appName.setText(appInfo.getAppName());
            PathUtil.loadIcon(context, appInfo, holder.appIcon);
            final AppShortcutGridAdapter.UseViewHolder finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                private boolean checkLaunch() {
                    // Arm64 apps are blocked when the device check fails.
                    if (appInfo.isArm64() && !NetworkStateUtil.checkArm64Support(context)) {
                        return false;
                    }

                    // A pre-to-list tap never launches: it clears the flag, sends the broadcast
                    // and asks the next draw to show the add hint.
                    if (finalHolder.preToList) {
                        PreToListManager.getInstance().reset();
                        appInfo.setPreToList(false);
                        // The action name and the explicit package keep the broadcast inside this
                        // app's own package.
                        Intent intentAction = new Intent(context.getPackageName() + ".action.dlist");
                        intentAction.putExtra("type", BroadcastType.PRE_TO_LIST);
                        intentAction.putExtra("user", appInfo.getUid());
                        intentAction.putExtra("pkg", appInfo.getAppPackageName());
                        intentAction.putExtra("apkPath", appInfo.getPath());
                        intentAction.setPackage(context.getPackageName());
                        context.sendBroadcast(intentAction);
                        needsRefresh = true;
                    } else {
                        // Launching is refused with a toast during an ad, an animation or edit
                        // mode.
                        if (EditModeState.isAdvShowing() ||
                                EditModeState.isAnimating() || EditModeState.getEditingUid() != -1) {
                            ToastUtil.show(context, StringRes.toast_adv_animation);
                            return false;
                        }
                        //打点
                        Map<String, Object> param = new HashMap<>();
                        param.put("package_name", appInfo.getAppPackageName());
                        param.put("add_space", appInfo.getUid());
                        StatisticsHelper.onEvent(context, "click_launch_clone_app", param);
                        // The checker may ask to remove the entry; a confirmed removal drops it
                        // from appList and refreshes through notifyData.
                        boolean canLaunch = LaunchChecker.getInstance().check(context, appInfo, isRemove -> removeIfConfirmed(appInfo, isRemove));
                        if (!canLaunch) {
                            return false;
                        }
                        // VIP users always launch; others launch only while the
                        // one_time_free_start preference is true, which defaults to true when
                        // unset, and otherwise see the pay dialog, which needs a MainActivity
                        // context.
                        boolean isVip = VipManager.isVip(context);
                        if (isVip) {
                            return true;
                        } else {
                            boolean oneTimeFreeStart = SharedPrefsUtil.getBoolean(context,
                                    "pay_config", "one_time_free_start", true);
                            if (!oneTimeFreeStart) {
                                PayDialogHelper.show((MainActivity)context);
                            } else {
                                return true;
                            }
                        }
                    }
                    // Reached after the pre-to-list broadcast or the pay dialog, neither of which
                    // launches the app.
                    return false;
                }

                private void removeIfConfirmed(GaltenorAppInfo appInfo, boolean isRemove) {
                    if (isRemove) {
                        appList.remove(appInfo);
                        notifyData();
                    }
                }

                @Override
                public void onClick(View v) {
                    if (checkLaunch()) {
                        AppLauncher.launch(context, appInfo);
                    }
                }
            });
            final AppGridAdapter adapter = this;
            // The long click forwards to onItemLongPress with this bind's position and item.
            convertView.setOnLongClickListener(view -> adapter.onItemLongPress(position, appInfo, view));
            // The background is reset on every bind so a recycled pre-to-list cell does not keep
            // its highlight color.
            convertView.setBackgroundResource(DrawableRes.dr_leftmenu_item);
            if (finalHolder.preToList) {
                finalHolder.frontIcon.setVisibility(View.GONE);
                convertView.setBackgroundColor(ResourceUtil.getColor(context, ColorRes.app_main_press_multiple));
            }
            return convertView;
        }

        @Override
        public void notifyData() {
            // The listener receives the view's uid field, the uid of the last item bound in
            // getView.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onUidChanged(uid);
            }
        }

        /**
         * Moves one entry; insertion comes first, so the removal index shifts when the insert
         * lands before it. Forward: [A,B,C,D], startPos 1, position 3 gives [A,B,C,D,B] then
         * [A,C,D,B]. Back: startPos 3, position 1 gives [A,D,B,C,D] then [A,D,B,C].
         */
        public void refreshList(int position, int startPos) {
            if (appList != null) {
                GaltenorAppInfo info = appList.get(startPos);
                if (startPos < position) {
                    appList.add(position + 1, info);
                    appList.remove(startPos);
                } else {
                    appList.add(position, info);
                    appList.remove(startPos + 1);
                }
            }
        }
    }

    private boolean isDragging = false;      // 是否进入拖动模式
    private View dragItemView = null;        // 当前被拖动 item 的 view

}
