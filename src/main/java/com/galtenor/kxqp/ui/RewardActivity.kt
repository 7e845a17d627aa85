/*
 * Shows a screen where the user watches rewarded video ads to earn exchange counts and redeems a
 * selected rule for VIP rights of the place given by the launch intent. onCreate validates the
 * place and rule configuration, builds the views, and hands the rules to RuleAdapter, which tracks
 * the selected rule. onClick routes the tagged views to watching an ad, redeeming, showing the
 * rules dialog or closing. The server counters held in userData drive each decision; they are
 * reloaded on resume when stale, after an ad closes, and after a redemption succeeds or fails.
 * Every network step brackets itself with showLoading and hideLoadingDialog.
 */
package com.galtenor.kxqp.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.AdError
import base.BaseActivity
import ad.cache.RewardAdManager
import com.galtenor.kxqp.model.RewardGetVipBean
import com.galtenor.kxqp.model.RewardPlace
import com.galtenor.kxqp.model.RewardRule
import com.galtenor.kxqp.model.RewardRuleInfo
import com.galtenor.kxqp.model.RewardUserData
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.JsonBuilder
import com.galtenor.kxqp.util.LinkTextBuilder
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.RewardManager
import com.galtenor.kxqp.util.LocalVipHelper as RewardVipHelper
import com.galtenor.kxqp.util.ToastUtil
import display.DensityUtils
import adcallback.AdListener
import app.prefs.SpManager
import app.init.BiReport
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import app.resources.StyleRes
import analytics.AnalyticsHub
import java.util.concurrent.TimeUnit

/**
 * 领取活动视频界面页
 */
class RewardActivity : BaseActivity() {

    /**
     * Set to this activity as the first step of onCreate, before isConfigValid reads it.
     */
    private lateinit var context: Context

    // UI
    private lateinit var tvRemaining: TextView
    private lateinit var tvWatched: TextView
    private lateinit var tvExchangeable: TextView
    private lateinit var pdUtil: ProgressDialogManager
    /**
     * The single progress dialog in use; showLoading dismisses the old one before replacing it, so
     * at most one is held here.
     */
    private var loadingDialog: Dialog? = null

    // Data
    private var place: RewardPlace? = null
    /**
     * Assigned inside isConfigValid, so it is set even when the check fails.
     */
    private lateinit var ruleInfo: RewardRuleInfo
    /**
     * Starts at 0 so the first onResume always counts as stale and loads data; it is updated only
     * after a successful fetch.
     */
    private var lastCheckTime: Long = 0L
    /**
     * Stays null until the first successful fetch, which makes hasWatchLimit and canRedeem return
     * false.
     */
    private var userData: RewardUserData? = null

    private lateinit var adapter: RuleAdapter

    /**
     * 检查剩余观看次数是否大于0
     */
    private fun hasWatchLimit(): Boolean {
        // A missing userData counts as zero watches left.
        return (userData?.watchLimit ?: 0) > 0
    }

    /**
     * 检查当前可兑换次数是否达到对应奖励需要的次数
     */
    private fun canRedeem(selectedRule: RewardRule?): Boolean {
        val data = userData
        if (data == null || selectedRule == null) return false
        // For example, leftExchange 5 with videoNum 3 returns true, but videoNum 6 returns false.
        return data.leftExchange >= selectedRule.videoNum
    }

    private fun showRuleDialogOnce() {
        // The default of true means the first successful data load shows the rules dialog; writing
        // false under the same key makes later loads skip it.
        if (SpManager.getBoolean(context, "reward_config", "show_rule", true)) {
            SpManager.putBoolean2(context, "reward_config", "show_rule", false)
            runOnUiThread { showRegulationDialog() }
        }
    }

    private fun isConfigValid(): Boolean {
        // A missing extra gives -1, which is passed on to RewardManager as is.
        val placeId = intent.getIntExtra(KEY_PLACE_ID, -1)
        place = RewardManager.getRewardPlace(context, placeId)
        ruleInfo = RewardManager.getOrLoadRuleInfo(context)
        // All three must hold: isPlaceAvailable reports true for the id, a place was found, and
        // the rule list is non-empty.
        return RewardManager.isPlaceAvailable(context, placeId) &&
                place != null &&
                ruleInfo.rules?.isNotEmpty() == true
    }

    override fun onClick(v: View) {
        // Returns early when isRateLimited reports true.
        if (CommonUtil.isRateLimited()) return
        // The tags 1 to 4 are assigned in initViews; any other number matches no branch and does
        // nothing.
        when (v.tag.toString().toInt()) {
            // 返回
            1 -> finish()
            // 去观看
            2 -> {
                if (hasWatchLimit()) {
                    showWatchVideoAd()
                } else {
                    RewardManager.showTimesRunOutDialog(context)
                }

                BiReport.trackEventWithParams("da_click_go_watch")
            }
            // 兑换奖励
            3 -> {
                // RuleAdapter preselects the first rule, so this is null only if nothing is
                // selected.
                val rule = adapter.getSelectedRule()
                if (canRedeem(rule)) {
                    // The non-null assertion holds because canRedeem returns false for a null
                    // rule. The reported condition is the 1-based position of the rule in
                    // ruleInfo.rules.
                    redeemReward(rule!!)
                    BiReport.trackEventWithParams("da_click_redeem") {
                        mapOf(
                            "remaining" to userData?.watchLimit,
                            "watched" to userData?.watched,
                            "redeemable" to userData?.leftExchange,
                            "condition" to ruleInfo.rules.indexOf(rule) + 1,
                        )
                    }
                } else if (hasWatchLimit()) {
                    // Too few exchanges but watches remain, so a dialog is offered whose confirm
                    // starts an ad.
                    RewardManager.showWatchVideoDialog(context,
                        place!!.rights,
                        object : RewardManager.RewardDialogCallback() {
                            override fun onConfirm() {
                                showWatchVideoAd()
                            }
                        })
                } else {
                    RewardManager.showTimesRunOutDialog(context)
                }

            }
            // 规则说明
            4 -> {
                showRegulationDialog()
                BiReport.trackEventWithParams("da_click_howtouse")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContentView(LayoutRes.activity_reward)

        // Returning here leaves pdUtil, adapter and the views uninitialised, so nothing after this
        // point may run for an invalid configuration.
        if (!isConfigValid()) {
            ToastUtil.showToastSafe(context, "Config error")
            finish()
            return
        }
        pdUtil = ProgressDialogManager.getInstance()
        initViews()
        RewardAdManager.prefillCache(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when loadUserDataIfStale decides the last successful fetch is too old.
        loadUserDataIfStale()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows the loading dialog, builds a RewardGetVipBean from the event id, the place rights and
     * the rule's id, video count and rights time, and on success shows the congratulation dialog
     * and reports analytics.
     */
    private fun redeemReward(rule: RewardRule) {
        showLoading()
        val eventId = ruleInfo.eventId
        val rights = place!!.rights

        RewardVipHelper.requestRewardVip(
            context,
            RewardGetVipBean(eventId, rights, rule.ruleId, rule.videoNum, rule.rightsTime),
            object : RewardVipHelper.RequestCallback() {
                override fun onSuccess() {
                    hideLoadingDialog()
                    runOnUiThread {
                        RewardManager.showCongratsDialog(
                            context,
                            place!!.rights,
                            rule.rightsTime,
                            object : RewardManager.RewardDialogCallback() {
                                override fun onCancel() {
                                    super.onCancel()
                                    // Cancelling the congratulation dialog reloads the counters
                                    // that the redemption changed.
                                    loadUserData()
                                }
                            }
                        )
                    }

                    AnalyticsHub.builder()
                        .initEvent()
                        .setName("VIP\u5151\u6362")
                        .setEventId(129000)
                        .setEventType(2)
                        .setParams(
                            JsonBuilder.create()
                                .initJson()
                                .putString("event_id", ruleInfo.eventId)
                                .putValue("rule_id", rule.ruleId)
                                .putValue("location", place!!.placeId)
                                .putValue("time", rule.rightsTime / 3600)
                                .toJsonString()
                        )
                        .report(context)
                    BiReport.trackEventWithParams("da_redeem_success") {
                        mapOf(
                            "condition" to ruleInfo.rules.indexOf(rule) + 1,
                        )
                    }
                }

                override fun onStart() {
                }

                override fun onError(code: Int) {
                    hideLoadingDialog()
                    // Errors are shown first, then the counters are reloaded so the screen
                    // reflects the server state.
                    handleRewardError(code)
                    loadUserData()
                }
            })
    }

    private fun handleRewardError(errorCode: Int) {
        // Code 0 shows the offline message and closes the screen, code 2 has its own message, and
        // any other code falls back to the default network error text of showToastRes.
        when (errorCode) {
            0 -> {
                showToastRes(StringResources.reward_event_offline)
                finish()
            }

            2 -> showToastRes(StringResources.reward_get_vip_error2)
            else -> showToastRes()
        }
    }

    private fun initViews() {
        val tvTitle = findViewById<TextView>(IdRes.tv_title)
        tvTitle.setText(StringResources.reward_activity_title)

        val ivBack = findViewById<View>(IdRes.iv_back)
        // Each tag set here is the number that onClick switches on.
        ivBack.tag = 1
        ivBack.setOnClickListener(this)

        findViewById<View>(IdRes.iv_watch_reward_video).apply {
            setOnClickListener(this@RewardActivity)
            tag = 2
        }

        findViewById<View>(IdRes.btn_receive).apply {
            tag = 3
            setOnClickListener(this@RewardActivity)
        }

        tvRemaining = findViewById(IdRes.tv_remaining)
        tvWatched = findViewById(IdRes.tv_watched)
        tvExchangeable = findViewById(IdRes.tv_exchangeable)

        findViewById<View>(IdRes.btn_regulation).apply {
            tag = 4
            setOnClickListener(this@RewardActivity)
        }

        // Bolds the first occurrence of the go-watch text inside the hint; if the hint does not
        // contain it, the text is left unstyled.
        findViewById<TextView>(IdRes.tv_guide_hint).apply {
            val hint = this@RewardActivity.context.getString(StringResources.reward_guide_hint)
            val go = this@RewardActivity.context.getString(StringResources.reward_go_watch)
            val span = SpannableString(hint).apply {
                val start = hint.indexOf(go)
                if (start != -1) {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        start + go.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }
            }
            text = span
        }

        val ivMoreMulti = findViewById<View>(IdRes.iv_more_multi)
        val ivNoAd = findViewById<View>(IdRes.iv_no_ad)
        val ivPrivate = findViewById<View>(IdRes.iv_private)
        val ivVipLock = findViewById<View>(IdRes.iv_vip_lock)
        val tvMoreMulti = findViewById<View>(IdRes.tv_more_multi)
        val tvNoAd = findViewById<View>(IdRes.tv_no_ad)
        val tvPrivate = findViewById<View>(IdRes.tv_private)
        val tvVipLock = findViewById<View>(IdRes.tv_vip_lock)

        // Hides all eight icons and labels first, so each rights branch below only has to turn on
        // its own pair.
        listOf(
            ivMoreMulti,
            ivNoAd,
            ivPrivate,
            ivVipLock,
            tvMoreMulti,
            tvNoAd,
            tvPrivate,
            tvVipLock
        ).forEach { it.visibility = (View.GONE) }

        // 规则详情不同档位显示不同功能
        when (place!!.rights) {
            // Rights 1 and any value other than 2, 3 or 4 both show every icon and label.
            1 -> {
                listOf(
                    ivMoreMulti,
                    ivNoAd,
                    ivPrivate,
                    ivVipLock,
                    tvMoreMulti,
                    tvNoAd,
                    tvPrivate,
                    tvVipLock
                ).forEach { it.visibility = (View.VISIBLE) }
            }

            2 -> {
                ivNoAd.visibility = (View.VISIBLE)
                tvNoAd.visibility = (View.VISIBLE)
            }

            // 多开
            3 -> {
                ivMoreMulti.visibility = (View.VISIBLE)
                tvMoreMulti.visibility = (View.VISIBLE)
            }

            4 -> {
                ivPrivate.visibility = (View.VISIBLE)
                tvPrivate.visibility = (View.VISIBLE)
            }

            // 全部
            else -> {
                listOf(
                    ivMoreMulti,
                    ivNoAd,
                    ivPrivate,
                    ivVipLock,
                    tvMoreMulti,
                    tvNoAd,
                    tvPrivate,
                    tvVipLock
                ).forEach { it.visibility = (View.VISIBLE) }
            }
        }

        // 初始化选择优惠列表
        findViewById<RecyclerView>(IdRes.rv_exchange_rule_area).apply {
            layoutManager = LinearLayoutManager(this@RewardActivity.context, LinearLayoutManager.VERTICAL, false)
            // Qualified so that the activity's adapter field is assigned, not the RecyclerView's
            // adapter property that this apply block would otherwise resolve to.
            this@RewardActivity.adapter = RuleAdapter(this@RewardActivity.context, ruleInfo.rules, place!!)

            // The height is sized to the rule count: with 3 rules, 3 * 32 + 16 = 112 dp, converted
            // to pixels.
            layoutParams.height = DensityUtils.dp2px(this@RewardActivity.context, (ruleInfo.rules.size * 32 + 16).toFloat())
            // Unqualified, this is the RecyclerView's adapter property, set to the activity field
            // assigned just above.
            adapter = this@RewardActivity.adapter
        }
    }

    /**
     * Used as the fallback in showWatchVideoAd; its result dismisses the loading dialog and toasts
     * the error message.
     */
    private fun showRewardAd() {
        RewardAdManager.loadCache(this, object : AdListener {
            override fun onResult(adError: AdError) {
                hideLoadingDialog()
                showToast(adError.getErrorMsg())
            }
        })
    }

    private fun showWatchVideoAd() {
        showLoading()
        // A failed cache or pull tries showRewardAd, which dismisses the loading dialog and toasts
        // the returned message; a closed ad reloads the counters the watched video changed.
        RewardAdManager.loadCacheOrPull(this, object : AdListener {
            override fun onResult(adError: AdError) {
                showRewardAd()
            }

            override fun onFinished() {
                loadUserData()
            }
        })
    }

    /**
     * Records lastCheckTime only on success, so after a failed fetch the next resume still counts
     * as stale and tries again.
     */
    private fun loadUserData() {
        showLoading()
        RewardManager.fetchRewardUserData(context, object : RewardManager.RewardUserDataCallback {
            override fun onSuccess(data: RewardUserData) {
                lastCheckTime = System.currentTimeMillis()
                hideLoadingDialog()
                updateUserData(data)
                showRuleDialogOnce()
            }

            override fun onError(code: Int) {
                hideLoadingDialog()
                handleRewardError(code)
            }
        })
    }

    private fun loadUserDataIfStale() {
        val now = System.currentTimeMillis()
        // Using the absolute value keeps a clock moved backwards from being read as fresh. For
        // example, with a check at 10:30 and now at 11:10 on the same day the load is skipped; at
        // 11:40 the 70 minutes exceed one hour and it reloads.
        val inRange = Math.abs(now - lastCheckTime) < TimeUnit.HOURS.toMillis(1)
        // Even within the hour, differing getDayStart values for the two times force a reload.
        if (inRange &&
            CommonUtil.getDayStart(now, 0).time == CommonUtil.getDayStart(lastCheckTime, 0).time
        ) return
        loadUserData()
    }

    /**
     * With no argument, the network-error-later text is shown.
     */
    private fun showToastRes(resId: Int = StringResources.network_error_later) {
        ToastUtil.showResToast(context, resId)
    }

    private fun showToast(msg: String) {
        ToastUtil.showToastSafe(context, msg)
    }

    private fun showLoading(msg: Int = StringResources.loading) {
        // Posted to the UI thread because the ad and network callbacks that call this may run on
        // other threads.
        runOnUiThread {
            // Nothing is shown when isContextAlive reports false.
            if (CommonUtil.isContextAlive(context)) {
                CommonUtil.dismissDialog3(loadingDialog)
                loadingDialog = pdUtil.showProgressFull(
                    context,
                    context.getString(msg),
                    false,
                    null
                )
                CommonUtil.showDialog3(loadingDialog)
            }
        }
    }

    private fun showRegulationDialog() {
        val dialog = Dialog(context, StyleRes.pop_custom_dialog_theme).apply {
            val root = ResourceUtil.inflate(this@RewardActivity.context, LayoutRes.dialog_reward_rugulation)
            setContentView(root)

            root.findViewById<TextView>(IdRes.tv_reward_regulations_content).run {
                // Without a non-empty ruleText, the content view keeps whatever the layout
                // provides.
                if (place?.ruleText?.isNotEmpty() == true) {
                    movementMethod = LinkMovementMethod.getInstance()
                    // LinkMovementMethod is set before the text so that links built by
                    // LinkTextBuilder respond to taps.
                    text = LinkTextBuilder(place!!.ruleText!!).build(this@RewardActivity.context)
                }
            }
        }
        CommonUtil.showDialog3(dialog)
    }

    private fun updateUserData(data: RewardUserData?) {
        // userData is assigned on the UI thread, the same thread the click handlers read it on.
        runOnUiThread {
            // A null result is ignored and the previous counters stay on screen.
            if (data != null) {
                userData = data
                tvRemaining.text = data.watchLimit.toString()
                tvWatched.text = data.watched.toString()
                tvExchangeable.text = data.leftExchange.toString()
            }
        }
    }

    private fun hideLoadingDialog() {
        runOnUiThread {
            // Skipped while the activity is finishing or when no dialog is currently showing.
            if (!isFinishing && loadingDialog?.isShowing == true) {
                CommonUtil.dismissDialog3(loadingDialog)
            }
        }
    }

    /**
     * Adapter showing list of rules with selection checkbox.
     */
    private class RuleAdapter(
        private val context: Context,
        rewardRules: Array<RewardRule>,
        place: RewardPlace,
    ) : RecyclerView.Adapter<RuleAdapter.RuleViewHolder>() {

        /**
         * Pairs each rule with its formatted display text and a selection flag.
         */
        class RuleItem {
            var rule: RewardRule? = null
            var text: String? = null
            var selected: Boolean = false
        }

        private val rules: MutableList<RuleItem> = ArrayList()

        /**
         * Only the first rule starts selected, so the list opens with one selection; an empty
         * array leaves none, and getSelectedRule then returns null.
         */
        init {
            rewardRules.forEachIndexed { index, rule ->
                RuleItem().also {
                    it.rule = rule
                    // The text is built once here from the video count, the formatted rights time
                    // and the rights text of the place.
                    it.text = context.getString(
                        StringResources.reward_rule_template,
                        rule.videoNum,
                        RewardManager.formatRightTime(rule.rightsTime),
                        RewardManager.getRightsText(context, place.rights)
                    )

                    if (index == 0) {
                        it.selected = true
                    }
                }.also {
                    rules.add(it)
                }
            }
        }

        /**
         * Compares by identity so that exactly the clicked item ends up selected, then rebinds
         * every row to refresh the checkbox states.
         */
        private fun selectRule(ruleBean: RuleItem) {
            rules.forEach {
                it.selected = it === ruleBean
            }
            notifyDataSetChanged()
        }

        fun getSelectedRule(): RewardRule? {
            // Returns the rule of the first selected item, or null if none is selected.
            return rules.find { it.selected }?.rule
        }

        override fun getItemCount(): Int = rules.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RuleViewHolder {
            return RuleViewHolder(
                LayoutInflater.from(context).inflate(
                    LayoutRes.item_reward_exchange_rule,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: RuleViewHolder,
            position: Int,
        ) {
            val item = rules[position]
            // A disabled checkbox marks the selected row, and the click listener below uses the
            // same flag to ignore taps on the row already selected.
            holder.checkbox.isEnabled = !item.selected
            // The listener is reassigned on every bind so that it captures the item currently at
            // this position.
            holder.itemView.setOnClickListener {
                if (holder.checkbox.isEnabled) selectRule(item)
            }
            holder.ruleText.text = item.text
        }

        class RuleViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            val checkbox: ImageView = itemView.findViewById(IdRes.iv_checkbox)
            val ruleText: TextView = itemView.findViewById(IdRes.tv_rule)
        }
    }

    companion object {
        /**
         * The extra that getStartIntent writes and isConfigValid reads back.
         */
        private const val KEY_PLACE_ID = "place_id"

        /**
         * Builds the launch intent carrying the place id; an id that is unknown or unavailable
         * makes onCreate show a config error and close.
         */
        @JvmStatic
        fun getStartIntent(context: Context, placeId: Int): Intent =
            Intent(context, RewardActivity::class.java).putExtra(KEY_PLACE_ID, placeId)
    }
}
