/*
 * Keeps a vertical stack of page sections, one for each page uid from 1 to
 * ClonedAppManager.getUserMax, and fills each with the apps InitialData returns for that page.
 * Each section is a RelativeLayout holding a spacer strip, a CustomGridView, a hat icon and a
 * label showing the tag plus one. gridViews and this layout's children are both kept in ascending
 * integer-tag order. The index arguments of removeGridViewAt and refreshGridView are positions in
 * gridViews, not tags. initViews builds sections for pages that have apps, and addGridViews adds
 * sections for pages that are missing and empty. refreshOrRemoveAll, onAction and removeIfEmpty
 * reload or drop sections whose grid has no items, counting removals in removedCount.
 */
package com.galtenor.kxqp.ui.multiple;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.applist.ClonedAppManager;
import resources.ColorRes;
import app.resources.DrawableRes;
import app.shortcut.CustomGridView;
import app.shortcut.ItemActionListener;

import appinfo.AppInfo;

import com.galtenor.kxqp.util.ActivityGuard2;
import com.galtenor.kxqp.util.ResourceUtil;

import com.galtenor.kxqp.ui.InitialData;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 包含多个RecyclerView的容器
 */
public class GridviewContainerLayout extends LinearLayout implements ItemActionListener {

    /**
     * Grids in ascending tag order, kept in step with the child sections by insertViewSorted and
     * addSortedLayout; the index parameters of the public methods refer to positions in this list.
     */
    private final List<CustomGridView> gridViews;
    private final Context context;
    /**
     * Display height in pixels, read once at construction; isOverScreenHeight compares against it.
     */
    private int screenHeight = 0;
    /**
     * Set by onLayoutChanged when the bottom edge moves past the screen height; only
     * setNeedScrollToAddPosition clears it.
     */
    private boolean needScrollToAddPosition = false;
    /**
     * Sections removed since refreshOrRemoveAll last reset it; each removal shifts later gridViews
     * entries down by one, which refreshOrRemoveAll compensates for by subtracting this count.
     */
    private int removedCount;
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    public GridviewContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridviewContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.gridViews = new ArrayList<>();
        screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;
        // A layout inflated as GONE gets no sections here and keeps the default touch-splitting
        // behaviour.
        if (getVisibility() == View.GONE) {
            return;
        }
        initViews();
        // With splitting off, a second finger is not dispatched to a different section than the
        // first one.
        setMotionEventSplittingEnabled(false);
    }

    /**
     * Inserts before the first grid with a larger tag, so equal tags go after existing ones; e.g.
     * tags [1,3,5] and new tag 3 give index 2 and [1,3,3,5]. A null or non-numeric tag is caught
     * and logged, and the grid is not added.
     */
    private void insertViewSorted(CustomGridView myGridView) {
        try {
            int tag = Integer.valueOf(myGridView.getTag().toString());
            int index = 0;
            for (int i = 0; i < gridViews.size(); i++) {
                CustomGridView child = gridViews.get(i);
                int local_tag = Integer.valueOf(child.getTag().toString());
                if (local_tag > tag) {
                    break;
                }
                index++;
            }
            gridViews.add(index, myGridView);
        } catch (Exception e) {
            e.printStackTrace();
            log(" initView  e:" + e);
        }
    }

    /**
     * insert sorted by tag
     */
    private void addSortedLayout(RelativeLayout relativeLayout,
                                 LinearLayout.LayoutParams params) {

        // Same placement rule as insertViewSorted, but applied to the layout's actual children, so
        // every child must carry a numeric tag; on any exception the section is not added.
        try {
            int tag = Integer.valueOf(relativeLayout.getTag().toString());
            int index = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int local_tag = Integer.valueOf(v.getTag().toString());
                if (local_tag > tag) {
                    break;
                }
                index++;
            }
            addView(relativeLayout, index, params);
        } catch (Exception e) {
            e.printStackTrace();
            log(" initView  e:" + e);
        }

    }

    /**
     * 判断当前自身的高度是否已超过屏幕高度
     */
    private boolean isOverScreenHeight(ViewGroup viewGroup,
                                       int l, int t, int b) {
        // As called from onLayoutChanged, t receives the new bottom and b the old bottom, so this
        // is true only when the bottom edge moved and now lies below screenHeight; e.g. on a 2000
        // px screen, bottom going from 1800 to 2100 gives true.
        if (b == t) {
            return false;
        }

        return t > screenHeight;
    }

    private List<AppInfo> loadPageData(int uid) {
        List<AppInfo> listData = new ArrayList<>();
        log("createList:" + uid);
        // Uids outside 1..getMaxGridViewNum() return an empty list without querying InitialData;
        // callers treat an empty list as a free page.
        if (uid > 0 && uid <= getMaxGridViewNum()) {
            listData = InitialData.getInstance(context).getAppListWithLocal(-1, uid);
        }
        return listData;
    }

    /**
     * 根据给定的id创建页面GridView
     */
    private CustomGridView createGridView(int localId) {

        log("createView: tag = " + localId);

        // The 8 dp strip goes on top and the grid 3 dp below it; the 28 dp hat and the label are
        // both anchored below the strip, so they are drawn over the grid's top-start corner.
        RelativeLayout rl = new RelativeLayout(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 8));
        ImageView bg_me = new ImageView(context);
        bg_me.setBackgroundColor(ResourceUtil.getColor(context, ColorRes.priv_main_color_bg));
        bg_me.setLayoutParams(params);
        // The strip needs an id because the other three children use BELOW relative to it.
        bg_me.setId(createViewId());
        rl.addView(bg_me);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // create GridView
        CustomGridView gridView = new CustomGridView(context);
        // keep children from taking focus
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        gridView.setBackgroundColor(ResourceUtil.getColor(context, ColorRes.home_full_bg));
        params1.addRule(RelativeLayout.BELOW, bg_me.getId());
        params1.setMargins(0, DensityUtils.dpToPx(context, 3), 0, 0);
        gridView.setLayoutParams(params1);
        // This integer tag is what the sorting helpers, onAction, addGridViews and
        // refreshOrRemoveAll parse back to identify the page.
        gridView.setTag(localId);
        rl.addView(gridView);
        // The grid is registered in gridViews before its section is attached, and item actions
        // from the grid come back through onAction.
        insertViewSorted(gridView);
        gridView.setListener(this);

        params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 28), DensityUtils.dpToPx(context, 28));
        ImageView imgHat = new ImageView(context);
        params.addRule(RelativeLayout.BELOW, bg_me.getId());
        imgHat.setImageResource(DrawableRes.hat);
        imgHat.setLayoutParams(params);
        rl.addView(imgHat);

        params = new RelativeLayout.LayoutParams(-2, -2);
        TextView tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(12);
        // Evaluated left to right, so localId + 1 is integer addition before the string
        // concatenation; e.g. localId 2 shows "3".
        tvCount.setText(localId + 1 + "");
        params.addRule(RelativeLayout.BELOW, bg_me.getId());
        params.setMargins(DensityUtils.dpToPx(context, 3), DensityUtils.dpToPx(context, 1), 0, 0);
        // In right-to-left locales the start margin is also set, so the label keeps a 3 dp inset
        // from the start edge.
        if (ActivityGuard2.isRtlLocale()) {
            params.setMarginStart(DensityUtils.dpToPx(context, 3));
        }
        tvCount.setLayoutParams(params);
        rl.addView(tvCount);

        LinearLayout.LayoutParams pp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // The section carries the same tag so addSortedLayout can order it among the other
        // sections.
        rl.setTag(localId);
        rl.setBackgroundDrawable(null);
        addSortedLayout(rl, pp);
        return gridView;
    }

    private void onLayoutChanged(View v, int left, int top, int right,
                                 int bottom, int oldLeft, int oldTop, int oldRight,
                                 int oldBottom) {
        // Receives every layout change of this container through the listener added in
        // onAttachedToWindow.
        if (isOverScreenHeight((ViewGroup) v, top, bottom, oldBottom)) {
            needScrollToAddPosition = true;
        }
    }

    // The message is built but not output.
    private void log(Object log) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ").append(log);
    }

    @Override
    public void onAction(int action) {

        // Treats the action value as a page tag and passes the first grid with that tag to
        // removeGridViewAt. That call removes the section when the grid has no items and otherwise
        // only refreshes it.
        int size = getGridViewListSize();

        for (int i = 0; i < size; i++) {
            CustomGridView gv = gridViews.get(i);
            int tag = Integer.parseInt(gv.getTag().toString());
            if (tag == action) {
                removeGridViewAt(i);
                break;
            }
        }
    }

    public void addGridViews(int count) {
        // Counts below one are raised to one, so each call tries to add at least one section.
        if (count < 1) {
            count = 1;
        }
        try {
            log("addGridView......" + count + "   max size:" + getMaxGridViewNum());

            int createSize = 0;

            // Scans candidate tags 1 through max+count and skips tags already in gridViews. A
            // candidate is created only when loadPageData returns nothing for it, which is always
            // so above max. E.g. max 3, grids tagged 1 and 2, page 3 empty, count 1: i=0 and i=1
            // are skipped, and i=2 creates tag 3 and stops the loop.
            for (int i = 0; i < getMaxGridViewNum() + count; i++) {
                int layoutSize = gridViews.size();
                if (layoutSize != 0) {
                    boolean isZero = false;
                    for (int j = 0; j < gridViews.size(); j++) {
                        int tag = Integer.parseInt(gridViews.get(j).getTag().toString());

                        if (tag == i + 1) {
                            isZero = true;
                            break;
                        }
                    }

                    if (isZero) {
                        continue;
                    }

                    log("addGridView3......" + gridViews.size() + "  ==  " + i);

                    //不在gridView列表中继续判数据
                    if (loadPageData(i + 1).size() == 0) {
                        createGridView(i + 1);
                        createSize += 1;
                        if (createSize == count) {
                            break;
                        }
                    }
                } else {
                    // While gridViews is empty, tag i+1 is created without a data check; the list
                    // is then non-empty, so later candidates go through the check above.
                    createGridView(i + 1);
                    createSize += 1;
                    if (createSize == count) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int countDuplicates(AppInfo appInfo) {
        String packageName = appInfo.getAppPackageName();
        int duplicatesCount = 0;
        // Counts the pages among 1..max that list the package, matched case-insensitively and
        // counted at most once per page; every page is reloaded on each call.
        for (int i = 0; i < getMaxGridViewNum(); i++) {
            List<AppInfo> pageData = loadPageData(i + 1);
            if (pageData.size() > 0) {
                for (AppInfo pageAppInfo : pageData) {
                    if (packageName.equalsIgnoreCase(pageAppInfo.getAppPackageName())) {
                        duplicatesCount += 1;
                        break;
                    }
                }
            }
        }
        return duplicatesCount;
    }

    public List<CustomGridView> getGridViewList() {
        // Returns the field itself, so a caller's changes also alter the list the index-based
        // methods work on.
        return gridViews;
    }

    public int getGridViewListSize() {
        return gridViews.size();
    }

    public int getMaxGridViewNum() {
        // Read again on every call, so loops that use it in their condition re-read it each
        // iteration.
        return ClonedAppManager.getUserMax(context);
    }

    public int getNextUid() {
        // Returns the lowest uid in 1..max whose page is empty, or max+1 when all are occupied;
        // e.g. max 3 with only page 2 empty gives 2.
        int next = getMaxGridViewNum() + 1;
        for (int i = 0; i < getMaxGridViewNum(); i++) {
            List<AppInfo> pageData = loadPageData(i + 1);
            if (pageData.size() == 0) {
                next = i + 1;
                break;
            }
        }

        log("getNextUid:" + next);
        return next;
    }

    public int createViewId() {
        // When generateViewId yields 0, a value in 20..1019 is drawn; XOR with 2 only swaps values
        // within aligned groups of four, so the result stays in 20..1019.
        int viewId = View.generateViewId();
        if (viewId == 0) {
            Random random = new Random();
            viewId = random.nextInt(1000) + 20;
            viewId ^= 2;
        }
        return viewId;
    }

    public CustomGridView getGridView(int index) {
        CustomGridView gv = null;
        try {
            // An out-of-range index is caught, and null is returned instead.
            gv = gridViews.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gv;
    }

    public int findIndexForName(String packageName) {
        int nextUid = getMaxGridViewNum() + 1;
        // Returns the first uid in 1..max whose page does not list the package (exact,
        // case-sensitive match, unlike countDuplicates), or max+1 when every page has it; e.g. max
        // 3 with the package on pages 1 and 3 gives 2.
        pages:
        for (int i = 1; i < getMaxGridViewNum() + 1; i++) {
            List<AppInfo> pageData = loadPageData(i);
            for (AppInfo item : pageData) {
                if (packageName.equals(item.getAppPackageName())) {
                    continue pages;
                }
            }
            return i;
        }

        return nextUid;
    }

    public void initViews() {
        try {
            //add a gridview for every page that has data

            int maxUid = getMaxGridViewNum();
            log("initView....." + maxUid);

            // Only pages with apps get a section; removeIfEmpty then drops it if the grid still
            // reports zero items after setList, and otherwise calls notifyData.
            for (int i = 1; i <= maxUid; i++) {
                List<AppInfo> listData = loadPageData(i);
                if (!listData.isEmpty()) {
                    CustomGridView gridView = createGridView(i);
                    gridView.setList(listData);
                    removeIfEmpty(gridView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log(" initView  e:" + e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers a listener that forwards every layout change to onLayoutChanged.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop,
                                   oldRight, oldBottom) -> onLayoutChanged(v, left, top, right,
                bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * With flag true, each grid is reloaded from its tagged page and dropped if the page is now
     * empty. With flag false, each grid with no items is dropped and the rest are refreshed. i -
     * removedCount is the current position of the i-th original grid: with three grids where the
     * first is removed, iteration 1 reads index 0, which now holds the second. An exception
     * returns 0.
     */
    public int refreshOrRemoveAll(boolean flag) {
        try {
            // Reset first, because the index arithmetic below must count only this call's
            // removals.
            removedCount = 0;
            int size = gridViews.size();
            List<AppInfo> listData = null;
            for (int i = 0; i < size; i++) {
                if (flag) {
                    listData = loadPageData(
                            Integer.parseInt(
                                    gridViews.get(i - removedCount).getTag().toString()));
                    refreshGridView(listData, (i - removedCount));
                } else {
                    removeGridViewAt((i - removedCount));
                }
            }
            return removedCount;
        } catch (Exception e) {
            e.printStackTrace();
            log(" initView  e:" + e);
            return 0;
        }
    }

    /**
     * 在gridViews根据index 返回相应的gridView.判断gridview中是否有数据
     * 如果有 则通知刷新gridview
     * 如果没有 则把改gridview从container 移除
     *
     * @param index 当前要移除的GridView的索引
     * @return true if the gridView is removed. Else return false.
     */
    public boolean removeGridViewAt(int index) {
        CustomGridView myGridView = gridViews.get(index);
        // A grid with items is only refreshed. For an empty grid with an attached section, the
        // section leaves this layout, the entry leaves gridViews and removedCount goes up. An
        // index outside gridViews throws from get, which is not caught here.
        if (myGridView == null || myGridView.getCount() != 0) {
            gridViews.get(index).notifyData();
            return false;
        }

        View parent = (View) myGridView.getParent();
        if (parent == null) {
            return false;
        }
        removeView(parent);
        gridViews.remove(index);
        removedCount += 1;
        requestLayout();
        invalidate();
        return true;
    }

    public boolean refreshGridView(List<AppInfo> listData, int index) {
        // Indexes past the end return false without touching anything.
        if (index > gridViews.size() - 1) {
            return false;
        }
        final CustomGridView myGridView = gridViews.get(index);
        log("refreshData  myGridView " + index + " : " + myGridView);
        if (myGridView == null) {
            return false;
        }

        // A non-empty list replaces the grid's data and refreshes it. A null or empty list removes
        // the section as removeGridViewAt does. True is returned only when a section was removed.
        if ((listData != null && listData.size() != 0)) {
            log("refreshData  list" + index + " : " + listData + "    " + listData.size());
            myGridView.setList(listData);
            myGridView.notifyData();
            return false;
        }

        View parent = (View) myGridView.getParent();
        log("refreshData  parent " + index + " : " + parent);
        if (parent == null) {
            return false;
        }

        removeView(parent);
        gridViews.remove(index);
        removedCount += 1;
        requestLayout();
        invalidate();
        return true;
    }

    public boolean removeIfEmpty(CustomGridView myGridView) {
        // Finds the grid by equals rather than by index, and the section is removed from the
        // layout even if the grid is not in gridViews (then false is returned and removedCount is
        // unchanged). Returning right after the list removal stops the for-each loop from
        // continuing over the modified list.
        if (myGridView != null
                && myGridView.getCount() == 0) {
            View parent = (View) myGridView.getParent();
            if (parent == null) {
                return false;
            }
            removeView(parent);
            requestLayout();
            invalidate();
            for (RecyclerView gridView : gridViews) {
                if (myGridView.equals(gridView)) {
                    gridViews.remove(gridView);
                    removedCount += 1;
                    return true;
                }
            }

        } else {
            myGridView.notifyData();
        }

        return false;
    }

    public void setNeedScrollToAddPosition(boolean flag) {
        needScrollToAddPosition = flag;
    }

}
