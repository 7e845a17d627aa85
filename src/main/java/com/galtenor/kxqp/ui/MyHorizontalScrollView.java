/*
 * Turns a HorizontalScrollView into a pager of screen-wide pages. onMeasure stretches each child
 * of the single LinearLayout child to the screen width. Touch handling decides on finger-up which
 * page to settle on. goToPage marks the matching entry in pages as selected and, through the
 * handler, smooth-scrolls to the page number times the screen width. During a gesture the view
 * asks parentScrollView not to intercept, except for a rightward drag on the first page, which it
 * leaves to the parent.
 */
package com.galtenor.kxqp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private int screenWidth;
    private int pageCount;
    private int halfWidth;// 屏幕宽度一半
    /**
     * Filled by callers; selection is applied only when its size equals the content layout's child
     * count.
     */
    public ArrayList<View> pages = new ArrayList<View>(); // 分页
    private LinearLayout contentLayout;// 容器包裹页面
    public HorizontalScrollView parentScrollView;
    private int currentPage = 0;// 当前页面
    /**
     * Set by the first layout with changed true; after that, onMeasure stops resizing pages.
     */
    private boolean laidOut = false;// 是否只layout一次
    private float downX, downY;// 按下去的坐标
    private boolean isCurrentPage;

    private String tag = "MyHorizontalScrollView";

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // 获取屏幕宽度
        initScreenWidth(context);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private void initScreenWidth(Context context) {
        // 获取屏幕宽度
        screenWidth = getScreenWidth(context);
        halfWidth = screenWidth / 2;
    }

    private void goToPage(int page) {

        if (page != currentPage) {
            isCurrentPage = false;
        } else {
            isCurrentPage = true;
        }

        if (pages.size() == contentLayout.getChildCount()) {
            for (int i = 0; i < pages.size(); i++) {
                if (page == i) {
                    pages.get(i).setSelected(true);
                } else {
                    pages.get(i).setSelected(false);
                }
            }
        }
        currentPage = page;
        // The message's what field carries the target scroll x; page 2 on a 1080 px screen gives
        // 2160.
        handler.sendEmptyMessage(page * screenWidth);
    }

    private void setParentScrollAble(boolean flag) {

        if (parentScrollView != null)
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    private void setX_Y(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public int getDisplayedChild() {
        return currentPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();

                setX_Y(ev);
                if (currentPage >= 0) {
                    setParentScrollAble(false);
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // On the first page, a rightward drag is handed to the parent and not intercepted
                // here.
                if (getDisplayedChild() == 0) {

                    if (ev.getX() > downX) {
                        setParentScrollAble(true);
                        return false;
                    }
                }
                setParentScrollAble(false);
                // Because the coordinates are updated on each move, the finger-up test in
                // onTouchEvent measures from the last point recorded here, not from the original
                // press.
                setX_Y(ev);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Any size change scrolls back to x 0 without changing currentPage.
            this.scrollTo(0, 0);
            laidOut = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (laidOut == false) {
            contentLayout = (LinearLayout) this.getChildAt(0);
            pageCount = contentLayout.getChildCount();
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                // Each page gets the full screen width before measuring, so page n starts at n
                // times screenWidth.
                contentLayout.getChildAt(i).getLayoutParams().width = screenWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
    }

    private long downTime;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_UP:

                // Only horizontally dominant gestures change pages; any other gesture snaps back
                // to the current page and falls through to the default handling.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {

                    // A release within 800 ms of the press counts as a flick. It advances one page
                    // if the view is scrolled past the current page or the finger moved left,
                    // stopping at the last page; otherwise it steps back one page, stopping at
                    // page 0.
                    if (System.currentTimeMillis() - downTime < 800) {

                        if (this.getScrollX() > getDisplayedChild()
                            * screenWidth || downX > ev.getX()) {
                            int page = currentPage + 1 != pageCount ? currentPage + 1
                                : currentPage;
                            goToPage(page);
                        } else if (this.getScrollX() < getDisplayedChild()
                            * screenWidth || downX < ev.getX()) {
                            int page = currentPage != 0 ? currentPage - 1
                                : currentPage;
                            goToPage(page);

                        }
                    } else {
                        // Slower drags snap to the nearest page; with a screen width of 1080 and
                        // scroll x 600, (600 + 540) / 1080 gives page 1.
                        goToPage((this.getScrollX() + halfWidth)
                            / screenWidth);
                    }
                    // Returning here means the superclass never handles this release, so only the
                    // handler scroll moves the view.
                    return true;
                } else {
                    goToPage(currentPage);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            MyHorizontalScrollView.this.smoothScrollTo(msg.what, 0);
            if (isCurrentPage) {
                return;
            }
            super.handleMessage(msg);
        }
    };
}
