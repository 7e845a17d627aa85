/*
 * Subscription purchase screen that shows three price cards and two payment options, fetches
 * product details for the chosen payment type, and launches a purchase for the selected card.
 * Query results are cached per payment type in mQuerySkuResult. showProductPrices fills the cards
 * only when the cached type still equals mPaymentType, so a late answer for the other option
 * leaves the display alone. The pay button starts disabled and is enabled once prices for the
 * current type are shown. Back, pay and hint clicks go through onClick by their Int tag. VIP users
 * see a tier line instead of the cards.
 */
package com.galtenor.kxqp.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BaseActivity2
import app.init.BiReport
import billing.BillingResult
import billing.ProductDetails
import com.galtenor.kxqp.util.AnalyticsHelper
import com.galtenor.kxqp.util.CommonUtil
import com.galtenor.kxqp.util.DialogUtil
import com.galtenor.kxqp.util.PackageInfoUtils
import com.galtenor.kxqp.util.PayStatistics
import com.galtenor.kxqp.util.PriceTextBinder
import com.galtenor.kxqp.util.ProgressDialogManager
import com.galtenor.kxqp.util.VipManager as PurchaseAcknowledger
import com.galtenor.kxqp.util.ResourceUtil
import com.galtenor.kxqp.util.SessionState
import com.galtenor.kxqp.util.SwitchHelper
import com.galtenor.kxqp.util.ToastUtil
import com.galtenor.kxqp.util.ZendeskHelper
import ext.dismissSafely
import ext.orDefault
import ext.visible
import app.prefs.SpManager
import res.R
import sku.PurchaseErrorHandler
import app.sku.SkuCatalog
import app.sku.SubscriptionHelper
import analytics.AnalyticsHub
import app.usertype.UserTypeNames
import vip.VipManager

class NewPayActivity : BaseActivity2() {

    private lateinit var mContext: Context

    private lateinit var mRlPay: View

    private lateinit var mTvPayTip: TextView

    private lateinit var mBottomBtnPay: View

    private lateinit var mRlPayRootMonth: View

    private lateinit var mRlPayRootQuarter: View

    private lateinit var mRlPayRootAnnual: View

    private lateinit var mTvContentMonth: TextView

    private lateinit var mTvContentQuarter: TextView

    private lateinit var mTvContentAnnual: TextView

    private lateinit var mTvPriceMonth: TextView

    private lateinit var mTvPriceQuarter: TextView

    private lateinit var mTvPriceAnnual: TextView

    private lateinit var mTvPriceQuarterOrigin: TextView

    private lateinit var mTvPriceAnnualOrigin: TextView

    private lateinit var mTvQuarterDiscount: TextView

    private lateinit var mTvAnnualDiscount: TextView

    private lateinit var mRlPaymentArea: View

    private lateinit var mLlPaymentSwitch1: View

    private lateinit var mLlPaymentSwitch2: View

    private lateinit var mIvPaymentSwitch1: ImageView

    private lateinit var mIvPaymentSwitch2: ImageView

    /**
     * Current payment type. It is 4 at start when the package checked in initViews is installed
     * and 3 otherwise. updatePaymentSwitch toggles it, and it is also the key into
     * mQuerySkuResult.
     */
    private var mPaymentType = 0

    /**
     * Card tag set by bindPriceCard: 1 month, 2 quarter, 3 annual. It stays 0 until a card is
     * tapped, and onSubscribeClick then uses the monthly product.
     */
    private var mSelectedCard = 0

    /**
     * Chosen by showProductPrices from the cached list for the current type; null when the catalog
     * finds no match in that list.
     */
    private var mMonthSku: ProductDetails? = null

    private var mQuarterSku: ProductDetails? = null

    private var mAnnualSku: ProductDetails? = null

    /**
     * Kept so that showQueryFailDialog can dismiss a previous alert before showing a new one.
     */
    private var mAlertDialog: Dialog? = null

    /**
     * Full-screen progress for a non-silent query; a new one is not opened while this one is still
     * showing.
     */
    private var mLoadingDialog: Dialog? = null

    private lateinit var mSkuUtil: SkuCatalog

    private lateinit var mPDUtil: ProgressDialogManager

    /**
     * Product lists keyed by payment type. An entry is written only on a successful query or on a
     * fallback to a non-empty catalog list, so a missing or empty entry means prices still have to
     * be fetched.
     */
    private val mQuerySkuResult: HashMap<Int, List<ProductDetails>> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(R.layout.activity_new_pay)
        // These must be assigned before initViews, because initViews ends in refreshPayState,
        // which may call queryProductDetails and that uses both.
        mSkuUtil = SkuCatalog.instance
        mPDUtil = ProgressDialogManager.getInstance()
        initViews()
        // Event typed with SessionState.primaryValue, the path that createIntent or start stored
        // before launch.
        AnalyticsHub.builder()
            .withDefaults()
            .timeout(128000)
            .type(SessionState.instance.primaryValue)
            .mode(1)
            .build()
            .send(mContext)

        BiReport.report("da_login_vip_page") {
            mapOf("refer" to UserTypeNames.typeName())
        }
    }

    override val statusBarEnabled: Boolean get() {
        return false
    }

    /**
     * Finds and configures the views, wires the clicks, picks the default payment option, then
     * binds the cards and runs refreshPayState, which may start the first product query.
     */
    private fun initViews() {
        val titleTv = findViewById<TextView>(R.id.tv_title)
        titleTv.setText(R.string.pay_nav_top_tv)
        val topColor = Color.parseColor("#1D1D1F")
        val titleRoot = findViewById<View>(R.id.rl_title_root)
        titleRoot.setBackgroundColor(topColor)
        setTitleBarColor(topColor)
        val backBtn = findViewById<View>(R.id.iv_back)
        // Tags 1, 2 and 3 pick the branch taken in onClick.
        backBtn.tag = 1
        backBtn.setOnClickListener(this)
        mBottomBtnPay = findViewById(R.id.btn_pay)
        mBottomBtnPay.tag = 2
        mBottomBtnPay.setOnClickListener(this)
        mBottomBtnPay.isEnabled = false
        mRlPay = findViewById(R.id.rl_pay)
        mTvPayTip = findViewById(R.id.tv_features_title)
        val hintView = findViewById<View>(R.id.iv_question)
        hintView.tag = 3
        hintView.setOnClickListener(this)
        hintView.visible()
        val hintTv = findViewById<TextView>(R.id.tv_bottom_hint)
        val hintStr = hintTv.text.toString()
        val span = SpannableString(hintStr)
        // The phrase is colored only if the layout text contains it verbatim; otherwise indexOf
        // returns -1 and no span is set.
        val subscriptionIndex = hintStr.indexOf("Subscription Management")
        if (subscriptionIndex != -1) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#3877F3")),
                subscriptionIndex,
                subscriptionIndex + "Subscription Management".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        hintTv.text = span
        // Ignores repeated clicks within 300 ms
        var lastClickTime = 0L
        hintTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()
                if (Math.abs(currentTime - lastClickTime) < 300L) {
                    return
                }
                lastClickTime = currentTime
                ZendeskHelper.openRequestForm(mContext)
            }
        })
        mRlPayRootMonth = findViewById(R.id.rl_pay_root_month)
        mTvContentMonth = findViewById(R.id.tv_content_month)
        mTvPriceMonth = findViewById(R.id.tv_price_month)
        // Disabled marks the selected card (see bindPriceCard), so the month card looks selected
        // at start, which matches mSelectedCard 0 resolving to the monthly product.
        mRlPayRootMonth.isEnabled = false
        mRlPayRootQuarter = findViewById(R.id.rl_pay_root_quarter)
        mTvContentQuarter = findViewById(R.id.tv_content_quarter)
        mTvPriceQuarter = findViewById(R.id.tv_price_quarter)
        mTvPriceQuarterOrigin = findViewById(R.id.tv_price_quarter_origin)
        mTvPriceQuarterOrigin.visibility = View.GONE
        // Marks the original price as struck through; the assignment replaces the paint's other
        // flags rather than adding to them.
        mTvPriceQuarterOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mTvQuarterDiscount = findViewById(R.id.tv_quarter_discount)
        mTvQuarterDiscount.visibility = View.GONE
        mRlPayRootAnnual = findViewById(R.id.rl_pay_root_annual)
        mTvContentAnnual = findViewById(R.id.tv_content_annual)
        mTvPriceAnnual = findViewById(R.id.tv_price_annual)
        mTvPriceAnnualOrigin = findViewById(R.id.tv_price_annual_origin)
        mTvPriceAnnualOrigin.visibility = View.GONE
        mTvPriceAnnualOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mTvAnnualDiscount = findViewById(R.id.tv_annual_discount)
        mTvAnnualDiscount.visibility = View.GONE
        mRlPaymentArea = findViewById(R.id.rl_payment_area)
        mIvPaymentSwitch1 = findViewById(R.id.iv_payment_switch1)
        mIvPaymentSwitch2 = findViewById(R.id.iv_payment_switch2)
        mLlPaymentSwitch1 = findViewById(R.id.ll_payment_switch1)
        // Option 1 starts as the chosen one, marked by disabling its row and icon, as the cards
        // do.
        mLlPaymentSwitch1.isEnabled = false
        mLlPaymentSwitch2 = findViewById(R.id.ll_payment_switch2)
        val usePaypal = PackageInfoUtils.isPackageInstalled(mContext, "com.paypal.android.p2pmobile")
        // If the package is installed, type 4 is the default and is listed first. Otherwise type 3
        // is first, and the logos and names below swap to match.
        mPaymentType = if (usePaypal) 4 else 3
        mIvPaymentSwitch1.isEnabled = false
        mIvPaymentSwitch2.isEnabled = true
        findViewById<ImageView>(R.id.iv_payment_logo1).setImageResource(if (usePaypal) R.drawable.logo_paypal else R.drawable.logo_stripe)
        findViewById<ImageView>(R.id.iv_payment_logo2).setImageResource(if (usePaypal) R.drawable.logo_stripe else R.drawable.logo_paypal)
        findViewById<TextView>(R.id.tv_payment_name1).setText(if (usePaypal) R.string.payment_paypal else R.string.payment_stripe)
        findViewById<TextView>(R.id.tv_payment_name2).setText(if (usePaypal) R.string.payment_stripe else R.string.payment_paypal)
        mLlPaymentSwitch1.setOnClickListener { updatePaymentSwitch(it, mIvPaymentSwitch1) }
        mLlPaymentSwitch2.setOnClickListener { updatePaymentSwitch(it, mIvPaymentSwitch2) }
        PriceTextBinder.bindDiscount(mContext, mTvQuarterDiscount, mTvAnnualDiscount)
        bindPriceCards()
        refreshPayState()
        AnalyticsHelper.logEvent(mContext, "enter_personal_center")
    }

    /**
     * Flips mPaymentType between 3 and 4 on every call, whichever row was passed. It marks the
     * passed row and icon as chosen by disabling them. It then shows the cached prices for the new
     * type, or disables pay and starts a visible query.
     */
    private fun updatePaymentSwitch(rootView: View, switchView: View) {
        mPaymentType = if (mPaymentType == 3) {
            4
        } else {
            3
        }
        mLlPaymentSwitch1.isEnabled = mLlPaymentSwitch1 != rootView
        mLlPaymentSwitch2.isEnabled = mLlPaymentSwitch2 != rootView
        mIvPaymentSwitch1.isEnabled = mIvPaymentSwitch1 != switchView
        mIvPaymentSwitch2.isEnabled = mIvPaymentSwitch2 != switchView

        val type = mPaymentType
        val result = mQuerySkuResult[type]
        if (result == null || result.isEmpty()) {
            setPayButtonEnabled(false)
            queryProductDetails(type, false)
        } else {
            showProductPrices(type)
        }
    }

    /**
     * Queries all catalog SKUs through a SubscriptionHelper for the given payment type.
     * silent=true, used from onResume, skips the loading dialog and the failure alert.
     */
    private fun queryProductDetails(payment: Int, silent: Boolean) {
        // A dialog is opened only if none is showing. Its callback dismisses it and finishes the
        // activity.
        if (!silent && (mLoadingDialog == null || !mLoadingDialog!!.isShowing)) {
            mLoadingDialog = mPDUtil.showProgressFull(
                mContext,
                mContext.getString(R.string.price_drawing),
                false
            ) {
                CommonUtil.dismissDialog3(mLoadingDialog)
                finish()
            }
        }
        val subscriptionHelper = SubscriptionHelper.create(mContext, payment)
        subscriptionHelper.query(mSkuUtil.allSkus) { billingResult, products ->
            if (isFinishing) return@query
            // On failure the catalog's existing products are used if there are any. With an empty
            // catalog list the callback returns without caching, so the entry stays missing and a
            // later resume or switch queries again.
            val validProducts = if (!billingResult.isSuccess()) {
                mSkuUtil.products.takeIf { it.isNotEmpty() } ?: run {
                    if (!silent) showQueryFailDialog(billingResult)
                    CommonUtil.dismissDialog3(mLoadingDialog)
                    return@query
                }
            } else products
            // Cached under the payment that was requested, not mPaymentType, because the user may
            // have switched in the meantime; showProductPrices then leaves the cards unchanged.
            mQuerySkuResult[payment] = validProducts
            showProductPrices(payment)
            if (!silent) CommonUtil.dismissDialog3(mLoadingDialog)
        }
    }

    private fun setPayButtonEnabled(enable: Boolean) {
        mBottomBtnPay.isEnabled = enable
    }

    private fun bindPriceCards() {
        // These tags are what onSubscribeClick maps back to the month, quarter and annual
        // products.
        bindPriceCard(1, mRlPayRootMonth, mTvContentMonth, mTvPriceMonth)
        bindPriceCard(2, mRlPayRootQuarter, mTvContentQuarter, mTvPriceQuarter)
        bindPriceCard(3, mRlPayRootAnnual, mTvContentAnnual, mTvPriceAnnual)
    }

    /**
     * Selection is shown by disabling the chosen card's root, content and price views and enabling
     * all the others. Views are compared by reference, so each call must pass the three views of
     * one card.
     */
    private fun bindPriceCard(payCardTag: Int, rootView: View, contentView: View, priceView: View) {
        val action = {
            mSelectedCard = payCardTag
            mRlPayRootMonth.setEnabled(mRlPayRootMonth != rootView)
            mRlPayRootQuarter.setEnabled(mRlPayRootQuarter != rootView)
            mRlPayRootAnnual.setEnabled(mRlPayRootAnnual != rootView)
            mTvContentMonth.setEnabled(mTvContentMonth != contentView)
            mTvContentQuarter.setEnabled(mTvContentQuarter != contentView)
            mTvContentAnnual.setEnabled(mTvContentAnnual != contentView)
            mTvPriceMonth.setEnabled(mTvPriceMonth != priceView)
            mTvPriceQuarter.setEnabled(mTvPriceQuarter != priceView)
            mTvPriceAnnual.setEnabled(mTvPriceAnnual != priceView)
        }
        rootView.setOnClickListener { action() }
    }

    /**
     * Centered dialog with a close button, opened by the question icon; it also sends an analytics
     * event of type 1.
     */
    private fun showPayHintDialog() {
        val dialog = Dialog(mContext, R.style.pop_custom_dialog_theme)
        val contentView = ResourceUtil.inflateView(mContext, R.layout.dialog_pay_hint)
        dialog.setContentView(contentView)
        CommonUtil.setDialogCentered(dialog)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            CommonUtil.dismissDialog3(dialog)
        }
        CommonUtil.showDialog3(dialog)
        AnalyticsHub.builder()
            .withDefaults()
            .timeout(120000)
            .type(1)
            .build()
            .send(mContext)
    }

    /**
     * Acts only when payment still equals mPaymentType and its cached list is non-empty. A product
     * the catalog cannot find leaves its field null and its card's previous price text in place.
     */
    private fun showProductPrices(payment: Int) {
        val products = mQuerySkuResult[payment]
        if (mPaymentType == payment && products != null && products.isNotEmpty()) {
            mMonthSku = mSkuUtil.getMonthlyProduct(products, payment)
            mMonthSku?.let {
                val price = it.priceText
                mTvPriceMonth.text = price
            }
            mQuarterSku = mSkuUtil.getQuarterlyProduct(products, payment)
            mQuarterSku?.let {
                val price = it.priceText
                mTvPriceQuarter.text = price
            }
            mAnnualSku = mSkuUtil.getYearlyProduct(products, payment)
            mAnnualSku?.let {
                val price = it.priceText
                mTvPriceAnnual.text = price
            }
            // Hands the three products to PriceTextBinder along with the quarter and annual origin
            // and discount views.
            PriceTextBinder.bindPrices(
                mContext,
                mMonthSku, mQuarterSku, mAnnualSku,
                mTvPriceQuarterOrigin, null, mTvQuarterDiscount,
                mTvPriceAnnualOrigin, null, mTvAnnualDiscount
            )
            // Pay is enabled even if some product is null; launchBilling then shows a failure
            // toast for that card.
            setPayButtonEnabled(true)
        }
    }

    private fun onSubscribeClick() {
        // Tag 0 (no card tapped yet) and any unknown tag fall back to the monthly product.
        val details = when (mSelectedCard) {
            3 -> mAnnualSku
            2 -> mQuarterSku
            1 -> mMonthSku
            else -> mMonthSku
        }
        launchBilling(details, mPaymentType)
        BiReport.report("da_click_vip_page_subscribe") {
            mapOf(
                "refer" to UserTypeNames.typeName(),
                "sku_id" to details?.productId.orDefault("")
            )
        }
    }

    /**
     * For non-VIP users, starts a visible query only when nothing is cached for the current type.
     */
    private fun updateCardView() {
        val isVip = SwitchHelper.checkAndSyncState(mContext)
        if (!isVip && mQuerySkuResult[mPaymentType].isNullOrEmpty()) {
            queryProductDetails(mPaymentType, false)
        }
    }

    /**
     * Runs at setup and after a successful purchase: the tip first, then the card query.
     */
    private fun refreshPayState() {
        updateTipView()
        updateCardView()
    }

    /**
     * VIP users get the payment area and cards hidden and a larger line naming their tier; others
     * see both with the generic pay tip.
     */
    private fun updateTipView() {
        if (SwitchHelper.checkAndSyncState(mContext)) {
            mRlPaymentArea.setVisibility(View.GONE)
            mRlPay.setVisibility(View.GONE)
            mTvPayTip.text = "-  ${getVipTipText()}  -"
            mTvPayTip.textSize = 20f
        } else {
            mRlPaymentArea.setVisibility(View.VISIBLE)
            mRlPay.setVisibility(View.VISIBLE)
            mTvPayTip.text =
                "-  ${mContext.getString(R.string.pay_activity_pay_tip)}  -"
            mTvPayTip.textSize = 14f
        }
    }

    private fun getVipTipText(): String {
        val vipLevel = VipManager.getVipLevel(mContext)
        return getVipTypeName(vipLevel)
    }

    /**
     * Example: level 3 gives the annual string and 2 the quarterly one; any other level, including
     * 0 or 1, gives monthly. The result is formatted into pay_activity_card_view_vip.
     */
    private fun getVipTypeName(vipType: Int): String {
        val typeRes = when (vipType) {
            2 -> R.string.quarter // 季度
            3 -> R.string.annual // 年度
            else -> R.string.month
        }
        return ResourceUtil.getFormattedStringByIds(mContext, R.string.pay_activity_card_view_vip, typeRes)
    }

    /**
     * Runs a silent query whenever the current type has no cached list. This also applies to VIP
     * users, whom updateCardView skips, and if the query from initViews has not returned yet, both
     * run.
     */
    override fun onResume() {
        super.onResume()
        val result = mQuerySkuResult[mPaymentType]
        if (result == null || result.isEmpty()) {
            queryProductDetails(mPaymentType, true)
        }
    }

    /**
     * The progress flag is true only for type 4. A null product shows only a toast and starts no
     * purchase.
     */
    private fun launchBilling(productDetail: ProductDetails?, currPayment: Int) {
        var dialog: Dialog? = null
        if (productDetail == null) {
            ToastUtil.showResToast(mContext, R.string.launch_billing_fail_hint)
        } else {
            val pdManager = ProgressDialogManager.getInstance()
            dialog = pdManager.showProgressWithFlag(
                mContext,
                mContext.getString(R.string.loading),
                currPayment == 4
            )
            val subscriptionHelper = SubscriptionHelper.create(mContext, currPayment)
            val finalDialog = dialog
            subscriptionHelper.purchase(this, productDetail) { result: BillingResult, list ->
                dismissSafely(finalDialog)
                val androidPurchase = mSkuUtil.findFirstListedProduct(list)
                SpManager.putInt2(mContext, "free_vip_sp", "user_no_use", 100)
                // With no purchase, the error still goes to PurchaseErrorHandler and a
                // subscription statistic is reported.
                if (androidPurchase == null) {
                    // 购买失败后，如果是该错误，则刷新状态
                    if (result.responseCode() == 100008) {
                        queryProductDetails(currPayment, false)
                    }
                    PurchaseErrorHandler.handle(mContext, result)
                    PayStatistics.reportSubscription(mContext, productDetail)
                } else {
                    // After acknowledgement, the tier comes from the purchased SKU, not from the
                    // selected card. Pay-success is reported only when the two SKUs match, while
                    // first-pay is reported in either case.
                    PurchaseAcknowledger.acknowledge(mContext, androidPurchase) {
                        val purchaseSku = androidPurchase.productId
                        val rightsLevel = SkuCatalog.instance.getSkuTier(purchaseSku)
                        VipManager.setGoogleVipType(mContext, rightsLevel)
                        if (TextUtils.equals(purchaseSku, productDetail.productId)) {
                            PayStatistics.reportPaySuccess(mContext, androidPurchase, productDetail)
                        }
                        PayStatistics.reportFirstPay(mContext, productDetail)
                        refreshPayState()
                        // Path 7, stored by createIntent or start, opens MainActivity before this
                        // screen closes; other paths just finish.
                        if (SessionState.instance.primaryValue == 7) {
                            mContext.startActivity(
                                Intent(
                                    mContext,
                                    MainActivity::class.java
                                )
                            )
                        }
                        finish()
                    }
                }
            }
            // Logged as soon as the purchase starts, before any result arrives.
            AnalyticsHelper.logEvent(
                mContext, "vip_page_package_click",
                mapOf(
                    "sku_id" to (productDetail.productId),
                    "sku_name" to (PayStatistics.getSubscriptionType(productDetail))
                )
            )
        }
    }

    /**
     * Replaces any earlier alert. The message is the billing debug message, or the network error
     * string when that is empty. Only the right button is shown, and DismissDialogCallback closes
     * the dialog.
     */
    private fun showQueryFailDialog(billingResult: BillingResult) {
        mAlertDialog?.let { CommonUtil.dismissDialog3(it) }
        val alertDialog = DialogUtil.DialogBuilder()
            .setTitle(mContext.getString(R.string.hint))
        val message = if (TextUtils.isEmpty(billingResult.debugMessage())) {
            mContext.getString(R.string.network_error)
        } else {
            billingResult.debugMessage()
        }
        mAlertDialog = alertDialog.setContent(message)
            .setHideLeftButton(true)
            .setRightText(mContext.getString(R.string.query_sku_fail_hint_check_btn_i_know))
            .setButtonListener(DismissDialogCallback())
            .build(mContext)
        mAlertDialog?.let {
            it.setCancelable(true)
            CommonUtil.showDialog3(it)
        }
    }

    override fun onClick(v: View) {
        // Rate-limited clicks are dropped, and views without an Int tag match no branch.
        if (CommonUtil.isRateLimited()) return

        when (v.tag as? Int) {
            1 -> finish()
            2 -> {
                // Set before the purchase starts, so the session holds it during billing.
                SessionState.instance.secondaryValue = 5
                onSubscribeClick()
            }
            3 -> showPayHintDialog()
        }
    }

    /**
     * Both entry points store path in SessionState.primaryValue, which onCreate's analytics and
     * the post-purchase check read. createIntent only builds the Intent, and start also launches
     * it.
     */
    companion object {
        @JvmStatic
        fun createIntent(context: Context, path: Int): Intent {
            SessionState.instance.primaryValue = path
            return Intent(context, NewPayActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context, path: Int) {
            SessionState.instance.primaryValue = path
            context.startActivity(Intent(context, NewPayActivity::class.java))
        }
    }

}
