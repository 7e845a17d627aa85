/*
 * Decides whether the reward-place guide may appear, lays it over a three-column app grid, and
 * records when it was first shown or should never show again. Both values persist in the
 * "sp_app_guide" preferences: showGuide writes the first display time, and suppressGuideForever
 * (also reached through start) writes the never-pop flag. shouldShowGuide only reads them and
 * showGuide checks neither, so the one-day and never-pop limits hold only when callers consult
 * shouldShowGuide first. The in-memory guideShowing flag is set by showGuide and cleared by
 * hideGuide or by a touch on the guide.
 */
package com.galtenor.kxqp.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.launcher.StartAppConfigManager
import app.prefs.SpManager
import app.resources.IdRes
import app.resources.StringResources
import hj.DensityUtil
import extensions.hideByGone as hide
import extensions.showByVisible as show
import display.DensityUtils
import com.galtenor.kxqp.platforms.AppAdapter
import com.galtenor.kxqp.ui.RewardActivity
import java.util.concurrent.TimeUnit

/**
 * 激励广告位引导。
 * 首次弹出后一天内可以出现，设置为不再弹出后不再出现。
 */
object RewardGuideHelper {
    /**
     * In memory only; hideGuide does nothing while it is false, even if the layout is visible.
     */
    private var guideShowing = false
    private const val SP_REWARD_GUIDE_POP_START_TIME = "reward_guide_pop_start_time"
    private const val SP_REWARD_GUIDE_NEVER_POP = "reward_guide_never_pop"

    /**
     * 引导正在显示时将其隐藏。
     */
    @JvmStatic
    fun hideGuide(activity: Activity?) {
        if (activity != null && guideShowing && ActivityStateUtil.isAvailable(activity)) {
            val guideView = activity.findViewById<View>(IdRes.rl_guide)
            guideView.hide()
            guideShowing = false
        }
    }

    @JvmStatic
    fun shouldShowGuide(context: Context): Boolean {
        if (!StartAppConfigManager.isStartAppVisible(context)) return false
        if (!RewardManager.isPlaceAvailable(
                context,
                1
            )
        ) {
            return false
        }
        val isGuideNeverPop =
            SpManager.getBoolean(context, "sp_app_guide", SP_REWARD_GUIDE_NEVER_POP, false)
        if (isGuideNeverPop) {
            return false
        }
        // A stored time of 0 means the guide was never shown, so the window check below is
        // skipped.
        val popStartTime = SpManager.getLong(
                context,
                "sp_app_guide",
                SP_REWARD_GUIDE_POP_START_TIME,
                0
            )
        // 引导只在首次弹出后的一天内出现
        if (popStartTime != 0L &&
            System.currentTimeMillis() - popStartTime
            >= TimeUnit.DAYS.toMillis(1)
        ) {
            // With a first display at T, a call at T + 23 h still passes, while one at T + 24 h or
            // later returns false.
            return false
        }
        return true
    }

    @JvmStatic
    fun suppressGuideForever(context: Context) {
        if (!StartAppConfigManager.isStartAppVisible(context)) return
        val isGuideNeverPop =
            SpManager.getBoolean(context, "sp_app_guide", SP_REWARD_GUIDE_NEVER_POP, false)
        // Written once. Nothing is stored at all when the start app is not visible.
        if (!isGuideNeverPop) {
            SpManager.putBoolean(
                context,
                "sp_app_guide", SP_REWARD_GUIDE_NEVER_POP, true
            )
        }
    }

    @JvmStatic
    fun isGuideShowing() = guideShowing

    /**
     * 点击奖励位：打开奖励页（位置 1），之后引导不再弹出。
     */
    @JvmStatic
    fun start(context: Context) {
        // The page is launched first; the never-pop flag is then stored only if the start app is
        // visible.
        context.startActivity(RewardActivity.getStartIntent(context, 1))
        suppressGuideForever(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun showGuide(
        activity: Activity?, gridview: RecyclerView,
        appAdapter: AppAdapter, updatePosition: Boolean = false
    ) {
        if (ActivityGuard2.isActivityFinished(activity)) return
        val isOfferWallVisible = appAdapter.isShowReward()
        if (!isOfferWallVisible) {
            return
        }
        val guideLayout = activity!!.findViewById<ConstraintLayout>(IdRes.rl_guide)
        // A guide already on screen is left alone unless updatePosition asks for its margins to be
        // recomputed.
        if (guideLayout.visibility == View.VISIBLE && !updatePosition) {
            return
        }
        val tvContent = guideLayout.findViewById<TextView>(IdRes.tv_guide_content)
        tvContent.setText(StringResources.reward_guide_main_hint)
        val ivGuide = guideLayout.findViewById<ImageView>(IdRes.iv_down_arrow)
        val offerWallPosition = appAdapter.getTypeStart(4)
        // getChildAt returns null when no child sits at that index, and then no guide is shown.
        val firstGridTopView = gridview.getChildAt(offerWallPosition) ?: return
        val firstGridTopViewPoint = IntArray(2)
        firstGridTopView.getLocationOnScreen(firstGridTopViewPoint)
        if (firstGridTopViewPoint[1] > activity.resources.displayMetrics.heightPixels) return
        // Screen y minus the status bar height; the arrow's top margin adds 20 dp to this.
        val guideContentMarginTop =
            firstGridTopViewPoint[1] - DensityUtils.getStatusBarHeight(activity)
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Column of the target, taking three cells per row as the modulo implies.
        val col = offerWallPosition % 3
        val constraintSet = ConstraintSet()
        constraintSet.clone(guideLayout)
        constraintSet.constrainWidth(tvContent.id, DensityUtil.dpToPx(200, activity))
        constraintSet.setMargin(
            ivGuide.id,
            ConstraintSet.TOP,
            guideContentMarginTop + DensityUtil.dpToPx(20, activity)
        )
        // Columns 0 and 1 fall below 1.5 and anchor text and arrow to the start edge; column 2
        // anchors them to the end edge.
        if (col.toDouble() < 3.0 / 2) {
            constraintSet.setMargin(
                tvContent.id,
                ConstraintSet.START,
                DensityUtil.dpToPx(27, activity)
            )
            constraintSet.clear(tvContent.id, ConstraintSet.END)
            constraintSet.connect(tvContent.id, ConstraintSet.START, 0, ConstraintSet.START)
            // screenWidth / 3 / 2 is half a column, so the margin reaches column centres. At 1080
            // px that is 180, giving 180 for column 0 and 540 for column 1, each less 5 dp;
            // integer division drops remainders.
            constraintSet.setMargin(
                ivGuide.id,
                ConstraintSet.START,
                screenWidth / 3 / 2 * (col * 2 + 1) - DensityUtil.dpToPx(5, activity)
            )
            constraintSet.clear(ivGuide.id, ConstraintSet.END)
            constraintSet.connect(ivGuide.id, ConstraintSet.START, 0, ConstraintSet.START)
        } else {
            constraintSet.clear(tvContent.id, ConstraintSet.START)
            constraintSet.connect(tvContent.id, ConstraintSet.END, 0, ConstraintSet.END)
            constraintSet.setMargin(
                tvContent.id,
                ConstraintSet.END,
                DensityUtil.dpToPx(27, activity)
            )
            constraintSet.clear(ivGuide.id, ConstraintSet.START)
            constraintSet.connect(ivGuide.id, ConstraintSet.END, 0, ConstraintSet.END)
            // Mirrors the start case from the end edge. For column 2, (3 - 2) * 2 - 1 = 1, so the
            // margin is one half-column: 180 px on a 1080 px screen, less 5 dp.
            constraintSet.setMargin(
                ivGuide.id,
                ConstraintSet.END,
                screenWidth / 3 / 2 * ((3 - col) * 2 - 1) - DensityUtil.dpToPx(5, activity)
            )
        }
        constraintSet.applyTo(guideLayout)
        guideLayout.setOnTouchListener { v, event ->
            onGuideTouch(v, event)
        }
        guideLayout.show()
        // Stored only on the first display, so later displays do not restart the one-day window.
        if (SpManager.getLong(
                    activity,
                    "sp_app_guide",
                    SP_REWARD_GUIDE_POP_START_TIME, 0
                ) == 0L
        ) {
            SpManager.putLong(
                activity,
                "sp_app_guide",
                SP_REWARD_GUIDE_POP_START_TIME,
                System.currentTimeMillis()
            )
        }
        guideShowing = true
    }

    // 按下时隐藏引导，不消费触摸事件
    private fun onGuideTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.hide()
            guideShowing = false
        }
        return false
    }
}
