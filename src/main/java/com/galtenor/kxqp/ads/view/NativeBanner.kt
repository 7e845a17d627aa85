/*
 * A rotating banner view that pages through ad materials in a ViewPager, starting with a built-in
 * share card, and shows the current page's title, description and indicator dot. A main-thread
 * Handler drives auto-scroll: message 1 advances one page and reposts itself every three seconds.
 * The autoScrolling flag guards start and stop so only one chain of messages runs. Dragging stops
 * the timer, and returning to idle restarts it. setBannerInfos replaces the type-1 entries with
 * new ones up to the banner limit; the host's onResume, onPause and onDestroy start, stop and tear
 * down the timer and release special ads.
 */
package com.galtenor.kxqp.ads.view

import ad.AdMaterialView
import analytics.AnalyticsHub
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galtenor.kxqp.ads.util.AdManager
import com.galtenor.kxqp.util.ActivityGuard2
import com.galtenor.kxqp.util.ViewInflater
import java.util.concurrent.TimeUnit
import app.launcher.StoreLauncher
import app.init.BiReport
import res.LayoutIds
import app.res3.StringIds
import res.ViewIds

class NativeBanner @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
    private val handler: Handler
    private val viewPager: ViewPager
    private val indicatorLayout: LinearLayout
    private val titleView: TextView
    private val descriptionView: TextView
    private val removeAdView: TextView
    private val adapter: BannerPagerAdapter
    /**
     * True while a message-1 chain is queued; it stops startAutoScroll from queuing a second
     * chain.
     */
    private var autoScrolling = false

    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1) {
                    showNextPage()
                    // Reposting from inside the handler keeps the pages turning until
                    // removeMessages(1) or removeCallbacksAndMessages cancels the chain.
                    sendEmptyMessageDelayed(1, getScrollIntervalMillis())
                }
            }
        }

        val itemRoot = ViewInflater.inflateView(mContext, LayoutIds.layout_native_banner)
        viewPager = itemRoot.findViewById(ViewIds.viewpager_native_ad)
        indicatorLayout = itemRoot.findViewById(ViewIds.ll_indicator)
        // The indicator, title, description and remove-ad views start hidden; refreshInfoViews and
        // resetAds reveal them once there is content.
        indicatorLayout.visibility = GONE
        titleView = itemRoot.findViewById(ViewIds.title)
        titleView.visibility = GONE
        descriptionView = itemRoot.findViewById(ViewIds.text)
        descriptionView.visibility = GONE
        removeAdView = itemRoot.findViewById(ViewIds.tv_remove_ad)
        removeAdView.visibility = GONE

        addView(itemRoot)

        adapter = BannerPagerAdapter()

        viewPager.addOnPageChangeListener(this)

        viewPager.adapter = adapter

        // The adapter already holds the share card, so this fills the texts for that single page
        // and keeps the indicator hidden.
        refreshInfoViews()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // do nothing
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            // After an automatic turn the flag is still set, so this does nothing and the chain
            // goes on; after a drag it restarts the timer with a full interval.
            ViewPager.SCROLL_STATE_IDLE -> {
                startAutoScroll()
            }

            ViewPager.SCROLL_STATE_DRAGGING -> {
                stopAutoScroll()
            }

            ViewPager.SCROLL_STATE_SETTLING -> {
                // do nothing
            }
        }
    }

    override fun onPageSelected(position: Int) {
        refreshInfoViews()
    }

    fun getRemoveAdView(): View {
        return removeAdView
    }

    fun setBannerInfos(infos: List<AdMaterialView>?) {
        // A null or empty list is ignored, leaving the pages and the timer as they are. Otherwise
        // the timer is stopped before the data changes and restarted after, so the countdown
        // begins fresh.
        if (!infos.isNullOrEmpty()) {
            stopAutoScroll()
            adapter.setInfos(infos)
            adapter.notifyDataSetChanged()
            refreshInfoViews()
            startAutoScroll()
        }
    }

    /** The home screen's lifecycle: pages turn only while it is shown; its end releases the ads. */
    fun onResume() = startAutoScroll()

    fun onPause() = stopAutoScroll()

    fun onDestroy() = recycleVisibleInfos()

    fun setAdHidden(isMembership: Boolean) {
        visibility = if (isMembership) GONE else VISIBLE
    }

    private fun addInfoView(info: AdMaterialView) {
        indicatorLayout.addView(info.indicator)
    }

    private fun updateIndicator() {
        val infos = adapter.getInfos()
        // With one page the dots stay hidden. Otherwise only the current page's dot is enabled;
        // for example, three pages at position 1 give off, on, off.
        val show = infos.size > 1
        indicatorLayout.visibility = if (show) VISIBLE else GONE
        if (show) {
            val currentInfo = adapter.getCurrentInfo()
            for (info in infos) {
                info.indicator.isEnabled = (info == currentInfo)
            }
        }
    }

    private fun createShareBanner(context: Context): AdMaterialView {
        val shareView =
            ViewInflater.inflateView(context, LayoutIds.layout_banner_share)
        // The same share string serves as both title and description of the share card.
        val title = ViewInflater.getString(mContext, StringIds.ic_share)
        val view = AdMaterialView.Factory.createTypeThree(
            context,
            shareView,
            title,
            title
        )
        shareView.setOnClickListener { view -> onShareClick(view) }
        return view
    }

    private fun onShareClick(view: View) {
        shareApp()
    }

    private fun shareApp() {
        // While ActivityGuard2 reports rate limiting, no event is logged and no chooser opens.
        if (ActivityGuard2.isRateLimited()) return
        // 点击分享按钮
        AnalyticsHub.getInstance().getEvent()
            .setName("点击banner分享页")
            .setCode(38000)
            .setType(1)
            .build()
            .send(mContext)

        shareApp(mContext)
        BiReport.trackEventWithParams("da_click_banner_share")
    }

    private fun refreshInfoViews() {
        updateIndicator()

        // 更新标题和描述
        val currentInfo = adapter.getCurrentInfo()
        val title = currentInfo.title
        // Empty or null text hides the view, so no blank line takes up space.
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = GONE
        } else {
            titleView.visibility = VISIBLE
            titleView.text = title
        }

        val description = currentInfo.description
        if (TextUtils.isEmpty(description)) {
            descriptionView.visibility = GONE
        } else {
            descriptionView.visibility = VISIBLE
            descriptionView.text = description
        }
    }

    private fun showNextPage() {
        var nextPosition = viewPager.currentItem + 1
        // Wraps around: with 3 pages, position 2 gives 3, which equals the count and becomes 0, so
        // the last page animates back to the first.
        if (nextPosition == adapter.count) {
            nextPosition = 0
        }
        viewPager.setCurrentItem(nextPosition, true)
    }

    private fun startAutoScroll() {
        // A single page never auto-scrolls. removeMessages clears any leftover message before the
        // fresh one is queued.
        if (!autoScrolling && adapter.count > 1) {
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, getScrollIntervalMillis().toLong())
            autoScrolling = true
        }
    }

    private fun stopAutoScroll() {
        if (autoScrolling) {
            handler.removeMessages(1)
            autoScrolling = false
        }
    }

    fun recycleVisibleInfos() {
        //释放banner相关的计时器以及广告
        handler.removeCallbacksAndMessages(null)
        // Special entries are gathered into a separate list first, so release() runs outside the
        // scan of the adapter's list.
        val infosList = ArrayList<AdMaterialView>()
        for (info in adapter.getInfos()) {
            if (info.isSpecial) {
                infosList.add(info)
            }
        }
        for (info in infosList) {
            info.release()
        }
    }

    /**
     * Releases the same special entries as recycleVisibleInfos but leaves the timer messages in
     * place.
     */
    fun releaseVisibleInfos() {
        val specialInfos = ArrayList<AdMaterialView>()
        for (info in adapter.getInfos()) {
            if (info.isSpecial) {
                specialInfos.add(info)
            }
        }
        for (specialInfo in specialInfos) {
            specialInfo.release()
        }
    }

    fun closeCurrentInfo() {
        val info = adapter.getCurrentInfo()
        // Only a special entry is released; any other current page is left as is.
        if (info.isSpecial) {
            info.release()
        }
    }

    // 一体化的BannerPagerAdapter
    inner class BannerPagerAdapter : PagerAdapter() {
        /**
         * Page order here matches pager positions and the order of the indicator dots.
         */
        private val infos: MutableList<AdMaterialView> = ArrayList()

        init {
            // The share card is added before any ad entries.
            addInfo(createShareBanner(mContext))
        }

        fun setInfos(infos: List<AdMaterialView>) {
            // Drops type-1 entries and their dots, then appends the new ones after the entries
            // that remain.
            resetAds()
            addInfos(infos)
        }

        private fun addInfos(infos: List<AdMaterialView?>) {
            for (info in infos) {
                // Before each add, the number of carousel entries already present is compared with
                // the banner limit; null items are skipped.
                if (!canAddMore()) {
                    break
                }
                if (info != null) {
                    addInfo(info)
                }
            }
        }

        private fun addInfo(info: AdMaterialView) {
            infos.add(info)
            addInfoView(info)
        }

        private fun canAddMore(): Boolean {
            val cardInfoArray = ArrayList<AdMaterialView>()
            for (info in infos) {
                if (info.isCarousel) {
                    cardInfoArray.add(info)
                }
            }
            return cardInfoArray.size <= getMaxBanners(getContext())
        }

        private fun removeInfosByTag(tagToRemove: Int) {
            // Removing through the iterator lets entries be dropped during the scan without a
            // ConcurrentModificationException.
            val it = infos.iterator()
            while (it.hasNext()) {
                val info = it.next()
                if (info.type == tagToRemove) {
                    it.remove()
                    indicatorLayout.removeView(info.indicator)
                }
            }
        }

        private fun resetAds() {
            removeInfosByTag(1)
            // The remove-ad link is shown once the adapter is reset for new ads.
            removeAdView.visibility = VISIBLE
        }

        fun getInfos(): List<AdMaterialView> {
            return infos
        }

        fun getCurrentInfo(): AdMaterialView {
            // Requires the pager position to fall inside the list.
            return infos[viewPager.currentItem]
        }

        override fun getCount(): Int {
            return infos.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, because setInfos can
            // remove and reorder entries.
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val info = infos[position]
            // Each entry's mediaView is itself the page key, and isViewFromObject matches it by
            // identity.
            container.addView(info.mediaView)
            return info.mediaView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }
    }

    companion object {
        /**
         * 3 seconds, that is 3000 ms, between automatic page turns.
         */
        private val scrollIntervalMillis = TimeUnit.SECONDS.toMillis(3)

        fun shareApp(context: Context) {
            // Any exception, such as having no app to handle the chooser, is swallowed.
            try {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    ViewInflater.getFormattedString(
                        context,
                        StringIds.share_content,
                        StoreLauncher.getStoreUrl(context)
                    )
                )
                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        ViewInflater.getString(context, StringIds.ic_share)
                    )
                )
            } catch (e: Exception) {
                //do nothing
            }
        }

        fun getScrollIntervalMillis(): Long {
            return scrollIntervalMillis
        }

        /**
         * @return 获取Banner允许的最多数量
         */
        fun getMaxBanners(context: Context): Int {
            return getBannerCount(context)
        }

        fun getBannerCount(context: Context): Int {
            // The banner limit comes from AdManager for this context.
            return AdManager.getBannerLimit(context)
        }
    }
}
