/*
 * Shows the VIP subscription dialog, loads subscription prices for the chosen payment channel and
 * starts a purchase for the selected plan. showVipDialog picks a dialog type from stored
 * preferences. showPayDialog inflates the layout, sets the texts for that type and the two
 * payment-channel switches, then hands the views to PayDialogBinder. The binder queries products,
 * caches them per channel in productsByTag and fills the price cards. A shared IntRef holds the
 * current channel, and a BooleanRef records whether the dialog closed without a pay tap, which the
 * dismiss listener reads to decide on the cancel callback and events.
 */
package com.galtenor.kxqp.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsHub
import billing.BillingResult
import billing.ProductDetails
import billing.ProductInfo
import function.IntentSupplier
import kotlin.jvm.internal.Ref
import lang.PairFactory
import kotlin.Unit as UnitValue
import kotlin.collections.mapOf as mapOfPair
import kotlin.collections.mapOf as mapOfPairs
import kotlin.collections.mutableMapOf as mutableMapOfPairs
import app.prefs.SpManager
import app.init.BiReport
import resources.AnimRes
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import app.resources.StyleRes
import sku.PurchaseErrorHandler
import app.sku.SkuCatalog
import app.sku.SubscriptionHelper
import app.usertype.UserTypeNames
import hj.DialogHelper as DialogUtil
import extensions.ViewVisibility
import java.util.HashMap

/**
 * Builds on DialogController: showPayDialog calls the inherited dismiss() before building a new
 * dialog and attach() after wiring it, and the dismiss listener calls release().
 */
object VipDialogs : DialogController() {

    @JvmStatic
    fun showVipDialog(activity: Activity) {
        // Type 13 makes showPayDialog show the free sign and free-trial texts, and makes the
        // binder sell the free-trial product; type 10 gets the default layout texts.
        val type = if (shouldShowFreePayDialog(activity)) {
            13
        } else {
            10
        }
        showPayDialog(activity, type)
    }

    @JvmStatic
    fun show(activity: Activity?, type: Int) = showPayDialog(activity, type)

    @JvmStatic
    fun showPayDialog(
        activity: Activity?,
        type: Int,
        onDismissCallback: DismissCallback? = null
    ) {
        // Nothing is shown for a finished activity, so no window is created for it.
        if (ActivityGuard2.isActivityFinished(activity)) {
            return
        }
        dismiss()
        val sessionState = SessionState.instance
        // The dialog type is kept in session state; the show, pay and cancel events read it back
        // through getPrimaryValue as their status.
        sessionState.setPrimaryValue(type)
        val dialog = Dialog(activity!!, StyleRes.pop_custom_dialog_theme)
        val view = ResourceUtil.inflateView(activity, LayoutRes.dialog_pay)
        dialog.setContentView(view)
        ActivityGuard2.setDialogCentered(dialog)
        val closeButton = view.findViewById<View>(IdRes.iv_close)
        val ivCrown = view.findViewById<ImageView>(IdRes.iv_crown)
        val ivFreeSign = view.findViewById<View>(IdRes.iv_free_sign)
        val tvContent = view.findViewById<TextView>(IdRes.tv_content)
        val llPayCard = view.findViewById<View>(IdRes.ll_pay_card)
        val tvPriceMonth = view.findViewById<TextView>(IdRes.tv_price_month)
        val tvPriceQuarter = view.findViewById<TextView>(IdRes.tv_price_quarter)
        val tvPriceAnnual = view.findViewById<TextView>(IdRes.tv_price_annual)
        val tvContentMonthFee = view.findViewById<TextView>(IdRes.tv_content_month_free)
        val tvPriceMonthFree = view.findViewById<TextView>(IdRes.tv_price_month_free)
        val llMonth = view.findViewById<View>(IdRes.ll_month_pay)
        // A disabled card marks the selected one (see applyPayCardTags), so the month card starts
        // selected, matching selectedTag's default tagMonth.
        llMonth.setEnabled(false)
        val llQuarter = view.findViewById<View>(IdRes.ll_quarter_pay)
        val rlQuarter = view.findViewById<View>(IdRes.rl_quarter_pay)
        val llAnnual = view.findViewById<View>(IdRes.ll_annual_pay)
        val rlAnnual = view.findViewById<View>(IdRes.rl_annual_pay)
        val llMonthFree = view.findViewById<View>(IdRes.ll_month_free_pay)
        // In free-trial mode this is the only card shown, so it starts in the selected (disabled)
        // state.
        llMonthFree.setEnabled(false)
        val ivProcess = view.findViewById<ImageView>(IdRes.iv_process)
        val tvHint = view.findViewById<TextView>(IdRes.tv_hint)
        val tvBtnPay = view.findViewById<TextView>(IdRes.btn_pay)
        val tvAnnualDiscount = view.findViewById<TextView>(IdRes.tv_annual_discount)
        val tvAnnualOrigin = view.findViewById<TextView>(IdRes.tv_price_annual_origin)
        // 16 = strike-through flag for the original price
        tvAnnualOrigin.getPaint().setFlags(16)
        val tvQuarterDiscount = view.findViewById<TextView>(IdRes.tv_quarter_discount)
        val tvQuarterOrigin = view.findViewById<TextView>(IdRes.tv_price_quarter_origin)
        tvQuarterOrigin.getPaint().setFlags(16)
        val tvMonthContent = view.findViewById<View>(IdRes.tv_content_month)
        val tvQuarterContent = view.findViewById<View>(IdRes.tv_content_quarter)
        val tvAnnualContent = view.findViewById<View>(IdRes.tv_content_annual)
        val ivSwitch1 = view.findViewById<ImageView>(IdRes.iv_payment_switch1)
        val ivSwitch2 = view.findViewById<ImageView>(IdRes.iv_payment_switch2)
        val llSwitch1 = view.findViewById<View>(IdRes.ll_payment_switch1)
        // As with the cards, a disabled switch means selected; slot one starts selected, matching
        // the initial channel in IntRef.
        llSwitch1.setEnabled(false)
        val llSwitch2 = view.findViewById<View>(IdRes.ll_payment_switch2)
        // Decides the slot order. With the PayPal app installed, slot one shows the PayPal logo
        // and name and starts on channel 4. Otherwise slot one shows Stripe and starts on channel
        // 3, and PayPal moves to slot two.
        val hasPaypal =
            PackageInfoUtils.isPackageInstalled(activity, "com.paypal.android.p2pmobile")
        // Payment channel of the first slot: 4 with PayPal installed, otherwise 3
        val IntRef = Ref.IntRef().apply {
            element = if (hasPaypal) 4 else 3
        }
        ivSwitch1.setEnabled(false)
        ivSwitch2.setEnabled(true)
        val ivLogo1 = view.findViewById<ImageView>(IdRes.iv_payment_logo1)
        val ivLogo2 = view.findViewById<ImageView>(IdRes.iv_payment_logo2)
        ivLogo1.setImageResource(
            if (hasPaypal) DrawableRes.logo_paypal else DrawableRes.logo_stripe
        )
        ivLogo2.setImageResource(
            if (hasPaypal) DrawableRes.logo_stripe else DrawableRes.logo_paypal
        )
        val tvName1 = view.findViewById<TextView>(IdRes.tv_payment_name1)
        val tvName2 = view.findViewById<TextView>(IdRes.tv_payment_name2)
        tvName1.setText(
            if (hasPaypal) StringResources.payment_paypal else StringResources.payment_stripe
        )
        tvName2.setText(
            if (hasPaypal) StringResources.payment_stripe else StringResources.payment_paypal
        )
        // The discount labels are bound before any prices are known; refreshPrices later fills the
        // original prices beside them.
        PriceTextBinder.bindDiscount(activity, tvQuarterDiscount, tvAnnualDiscount)
        // Type 13 selects free trial. Types 9 and 19 get a silver crown, the expired text and a
        // renew button, and type 15 gets the no-ad text. Any other type keeps the layout's default
        // content text. Every branch except free trial hides the free sign.
        val isFreeTrial = type == 13
        val isExpired = type == 9 || type == 19
        val isNeedVipNoAD = type == 15
        if (isFreeTrial) {
            ViewVisibility.show(ivFreeSign)
            tvContent.setText(StringResources.content_pay_dialog_free_trial)
            tvBtnPay.setText(StringResources.get_free_trial)
            tvContentMonthFee.setText(StringResources.annual)
        } else if (isExpired) {
            ivCrown.setImageResource(DrawableRes.vip_sign_silver)
            tvContent.setText(StringResources.content_pay_dialog_expired)
            tvBtnPay.setText(StringResources.renew)
            ViewVisibility.hide(ivFreeSign)
        } else {
            if (isNeedVipNoAD) {
                tvContent.setText(StringResources.content_pay_dialog_vip_no_ad)
                ViewVisibility.hide(ivFreeSign)
            } else {
                ViewVisibility.hide(ivFreeSign)
            }
        }
        // Starts true and is set false only by onPayClick. Closing through the close button or any
        // other path leaves it true, and onPayDialogDismissed then fires the callback and the
        // cancel events.
        val NoCancelRef = Ref.BooleanRef().apply {
            element = true
        }
        // enableHalfYearly = true makes refreshPrices take the yearly free product rather than the
        // monthly one in free-trial mode.
        val binder = PayDialogBinder(
            tvBtnPay = tvBtnPay,
            llSwitch1 = llSwitch1,
            llSwitch2 = llSwitch2,
            paymentRef = IntRef,
            pending = NoCancelRef,
            dialog = dialog,
            activity = activity,
            ivSwitch1 = ivSwitch1,
            ivSwitch2 = ivSwitch2,
            ivPayCard = llPayCard,
            llMonthFreePay = llMonthFree,
            tvHint = tvHint,
            ivProcess = ivProcess,
            tvSwitch = isFreeTrial,
            llMonth = llMonth,
            tvContentMonth = tvMonthContent,
            priceMonth = tvPriceMonth,
            llQuarterly = llQuarter,
            tvContentQuarter = tvQuarterContent,
            priceQuarter = tvPriceQuarter,
            llYearly = llAnnual,
            tvContentAnnual = tvAnnualContent,
            priceYearly = tvPriceAnnual,
            enableHalfYearly = true,
            monthFreePayPrice = tvPriceMonthFree,
            priceQuarterlyOld = tvQuarterOrigin,
            discountQuarterly = tvQuarterDiscount,
            priceYearlyOld = tvAnnualOrigin,
            discountYearly = tvAnnualDiscount
        )
        // Sets the click listeners and starts the first product query for the initial channel,
        // with the progress spinner shown.
        binder.bindViews()
        closeButton.setOnClickListener { clickedView ->
            dismissOnClose(dialog, clickedView)
        }
        // Taps outside the dialog do not close it, so closing goes through the close button or the
        // pay button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnDismissListener(
            DialogInterface.OnDismissListener { dialogInterface ->
                onPayDialogDismissed(NoCancelRef, onDismissCallback, activity, dialogInterface)
            })
        // Registered with the controller only after the dismiss listener is set, and before the
        // dialog is shown.
        attach(dialog)
        DialogUtil.show(dialog)
        // The dialog_type label maps 13 to free_trial and 10 to normal; types 9, 15, 19 and any
        // others report "other".
        AnalyticsHelper.logEvent(
            activity,
            "pay_dialog_show",
            mapOfPairs(
                PairFactory.create(
                    "dialog_type",
                    when (type) {
                        13 -> "free_trial"
                        10 -> "normal"
                        else -> "other"
                    }
                )
            )
        )
        // Event 127000 uses result 1 for show, 2 for a pay tap (onPayClick) and 3 for a cancel
        // (onPayDialogDismissed), each with the dialog type as status.
        AnalyticsHub.get().newEvent().eventCode(127000).status(sessionState.getPrimaryValue())
        .result(1).build().report(activity)
        BiReport.trackEventWithParams("da_show_vip_popup") {
            return@trackEventWithParams showAnalyticsParams()
        }
    }

    @JvmStatic
    private fun dismissOnClose(dialog: Dialog, view: View?) {
        DialogUtil.dismiss(dialog)
    }

    @JvmStatic
    private fun onPayDialogDismissed(
        NoCancelRef: Ref.BooleanRef,
        onDismissCallback: DismissCallback?,
        activity: Activity,
        dialogInterface: DialogInterface
    ) {
        // release() runs on every dismissal, including the one triggered by a pay tap.
        release()
        // Skipped after a pay tap, so a purchase attempt neither calls the callback nor logs a
        // cancel.
        if (NoCancelRef.element) {
            if (onDismissCallback != null) {
                onDismissCallback.onDismiss()
            }
            AnalyticsHub.get().newEvent().eventCode(127000)
            .status(SessionState.instance.getPrimaryValue()).result(3).build()
            .report(activity)
            BiReport.trackEventWithParams("da_cancel_vip_popup") {
                return@trackEventWithParams cancelAnalyticsParams()
            }
        }
    }

    @JvmStatic
    private fun shouldShowFreePayDialog(context: Context): Boolean {
        if (SpManager.getBoolean(
                context,
                "pay_config",
                "free_pay_dialog_never_pop",
                false
            )
        ) {
            return false
        }
        val newUserTime = SpManager.getLong(context, "hello", "new_usr_time", 0)
        val trialDays = 7
        val guard = ActivityGuard2
        val trialEnd = guard.getDayStart(newUserTime, trialDays)
        val now = System.currentTimeMillis()
        if (now > trialEnd.getTime()) {
            SpManager.putBoolean2(
                context,
                "pay_config",
                "free_pay_dialog_never_pop",
                true
            )
            return false
        }
        var lastPopDaily = false
        val lastPopTime = SpManager.getLong(
            context,
            "pay_config",
            "lsat_pop_free_pay_dialog_time",
            0
        )
        val todayStart = guard.getDayStart(now, 0)
        // Example: with the default lastPopTime of 0, any today start is larger, so the result is
        // true. After a free-trial purchase today, lastPopTime is at or after today's start, so
        // the result is false until tomorrow.
        if (todayStart.getTime() > lastPopTime) {
            lastPopDaily = true
        }
        return lastPopDaily
    }

    @JvmStatic
    private fun showFreeTrialSuccessDialog(activity: Activity) {
        val dialog = Dialog(activity, StyleRes.pop_custom_dialog_theme)
        val view = ResourceUtil.inflateView(activity, LayoutRes.dialog_free_trial_success)
        dialog.setContentView(view)
        val contentView = view.findViewById<View>(IdRes.tv_content) as TextView
        contentView.setText(
            StringResources.free_trial_dialog_content_web)
        val closeButton = view.findViewById<View>(IdRes.iv_close)
        closeButton.setOnClickListener {
            it: View ->
                dismissDialog(dialog, it)
        }

        val okButton = view.findViewById<View>(IdRes.btn_ok)

        okButton.setOnClickListener {
            it: View ->
                confirmFreeTrial(dialog, activity, it)
        }
        DialogUtil.show(dialog)
        AnalyticsHub.get().newEvent().eventCode(122000).
            status(1).build().report(activity)
    }

    @JvmStatic
    private fun dismissDialog(dialog: Dialog, v: View) {
        DialogUtil.dismiss(dialog)
    }

    @JvmStatic
    private fun confirmFreeTrial(dialog: Dialog, activity: Activity, v: View?) {
        DialogUtil.dismiss(dialog)
        AnalyticsHub.get().newEvent().eventCode(122000).
            status(2).build().report(activity)
    }

    @JvmStatic
    private fun cancelAnalyticsParams(): Map<String, Any> {
        val params = mapOfPair(
            PairFactory.create("refer", UserTypeNames.typeName())
        )
        return params
    }

    @JvmStatic
    private fun showAnalyticsParams(): Map<String, Any> {
        val params = mapOfPair(
            PairFactory.create("refer", UserTypeNames.typeName())
        )
        return params
    }

    /**
     * Called only when the pay dialog closes without a pay tap.
     */
    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Holds the pay dialog's views and the shared channel and pending refs. It loads products for
     * each channel, tracks the selected card and runs the purchase flow. As an IntentSupplier,
     * get() rebinds everything.
     */
    class PayDialogBinder(
        private val tvBtnPay: TextView,
        private val llSwitch1: View,
        private val llSwitch2: View,
        private val paymentRef: Ref.IntRef,
        private val pending: Ref.BooleanRef,
        private val dialog: Dialog,
        private val activity: Activity,
        private val ivSwitch1: ImageView,
        private val ivSwitch2: ImageView,
        private val ivPayCard: View,
        private val llMonthFreePay: View,
        private val tvHint: TextView,
        private val ivProcess: ImageView,
        private val tvSwitch: Boolean,
        private val llMonth: View,
        private val tvContentMonth: View,
        private val priceMonth: TextView,
        private val llQuarterly: View,
        private val tvContentQuarter: View,
        private val priceQuarter: TextView,
        private val llYearly: View,
        private val tvContentAnnual: View,
        private val priceYearly: TextView,
        private val enableHalfYearly: Boolean,
        private val monthFreePayPrice: TextView,
        private val priceQuarterlyOld: TextView,
        private val discountQuarterly: TextView,
        private val priceYearlyOld: TextView,
        private val discountYearly: TextView
    ) : IntentSupplier<Any?> {
        /**
         * Filled by refreshPrices from the current channel's product list and read by
         * getSelectedProduct. They stay null until prices for that kind have loaded, and they are
         * overwritten when the channel changes.
         */
        private var monthProduct: ProductDetails? = null
        private var quarterProduct: ProductDetails? = null
        private var annualProduct: ProductDetails? = null
        private var freeTrialProduct: ProductDetails? = null
        private val billingClient = SkuCatalog.instance
        /**
         * Keyed by payment channel (3 or 4), not by card tag, so switching back to a channel that
         * already loaded reuses its list without a new query.
         */
        private val productsByTag: MutableMap<Int, List<ProductDetails>?> = HashMap()
        /**
         * Defaults to tagMonth (1), matching the month card that showPayDialog disables as
         * preselected.
         */
        private var selectedTag = 1

        /**
         * Leaves the pay button disabled. It stops and hides the spinner and shows the billing
         * debug message, or the network_error string when that message is empty.
         */
        private fun showBillingError(billingResult: BillingResult) {
            tvBtnPay.setEnabled(false)
            ivProcess.clearAnimation()
            ViewVisibility.hide(ivProcess)
            tvHint.setText(
                if (TextUtils.isEmpty(billingResult.debugMessage())) activity.getString(
                    StringResources.network_error
                ) else billingResult.debugMessage()
            )
            ViewVisibility.show(tvHint)
        }

        /**
         * Enables paying and shows the single free-trial card in trial mode, or the three-card
         * block otherwise.
         */
        private fun showPaymentOptions() {
            tvBtnPay.setEnabled(true)
            ivProcess.clearAnimation()
            ViewVisibility.hide(ivProcess)
            ViewVisibility.hide(tvHint)
            if (tvSwitch) {
                ViewVisibility.show(llMonthFreePay)
            } else {
                ViewVisibility.show(ivPayCard)
            }
        }

        /**
         * Hides both card groups and the hint and disables the pay button until refreshPrices or
         * showBillingError ends the loading state.
         */
        private fun showProgress() {
            tvBtnPay.setEnabled(false)
            ViewVisibility.hide(ivPayCard)
            ViewVisibility.hide(llMonthFreePay)
            ViewVisibility.hide(tvHint)
            ViewVisibility.show(ivProcess)
            val animation = AnimationUtils.loadAnimation(
                activity,
                AnimRes.progress_animator
            )
            ivProcess.startAnimation(animation)
        }

        /**
         * Can run more than once through get(); each run replaces the listeners and sends a new
         * query.
         */
        fun bindViews() {
            tvBtnPay.setOnClickListener { clickedView ->
                onPayClick(pending, dialog, activity, this, paymentRef, clickedView)
            }
            bindPayCards()
            llSwitch1.setOnClickListener { clickedView: View ->
                onSwitch1Click(this, ivSwitch1, clickedView)
            }
            llSwitch2.setOnClickListener { clickedView: View ->
                onSwitch2Click(this, ivSwitch2, clickedView)
            }
            // Uses the initial channel as the cache key for the first result.
            queryProducts(paymentRef.element)
        }

        private fun bindPayCards() {
            bindPayCard(tagMonth, llMonth, tvContentMonth, priceMonth)
            bindPayCard(tagQuarter, llQuarterly, tvContentQuarter, priceQuarter)
            bindPayCard(tagAnnual, llYearly, tvContentAnnual, priceYearly)
        }

        private fun bindPayCard(
            payCardTag: Int,
            rootView: View,
            contentView: View,
            priceView: View
        ) {
            // A click stores this card's tag as the selection and disables exactly this card's
            // views. For example, tapping the quarterly card sets selectedTag to 3, disables
            // llQuarterly, its content and its price, and re-enables the month and yearly ones.
            rootView.setOnClickListener { clickedView ->
                applyPayCardTags(
                    this,
                    payCardTag,
                    llMonth,
                    rootView,
                    llQuarterly,
                    llYearly,
                    tvContentMonth,
                    contentView,
                    tvContentQuarter,
                    tvContentAnnual,
                    priceMonth,
                    priceView,
                    priceQuarter,
                    priceYearly,
                    clickedView
                )
            }
        }

        /**
         * The pay dialog is already dismissed by onPayClick when this runs. A null product means
         * prices for the selection have not loaded; it shows a toast and stops.
         */
        private fun startPurchase(currPayment: Int) {
            val product = getSelectedProduct()
            if (product == null) {
                ToastUtil.showResToast(activity, StringResources.launch_billing_fail_hint)
                return
            }
            // The extra flag is true only for channel 4. The returned progress dialog is closed in
            // onPurchaseResult.
            val dialog = ProgressDialogManager.getInstance().showProgressWithFlag(
                activity,
                activity.getString(StringResources.loading),
                currPayment == 4
            )
            val subscription = SubscriptionHelper.create(activity, currPayment)
            subscription.purchase(activity, product) { billingResult, products ->
                onPurchaseResult(dialog, activity, product, tvSwitch, billingResult, products)
            }
            AnalyticsHelper.logEvent(
                activity,
                "vip_dialog_package_click",
                mapOfPairs(
                    PairFactory.create("sku_id", product.skuId),
                    PairFactory.create(
                        "sku_name",
                        PayStatistics.instance.getSubscriptionType(product)
                    )
                )
            )
            BiReport.trackEventWithParams("da_click_popup_subscribe") {
                return@trackEventWithParams purchaseAnalyticsParams(product)
            }
        }

        /**
         * Always queries the full SKU list with the channel in paymentRef. The payment argument
         * only labels the result, so refreshPrices can tell whether it is still current.
         */
        private fun queryProducts(payment: Int) {
            showProgress()
            SubscriptionHelper.create(activity, paymentRef.element).query(
                SkuCatalog.instance.allSkus
            ) { billingResult, products ->
                onProductsLoaded(dialog, this, payment, billingResult, products)
            }
        }

        private fun refreshPrices(payment: Int) {
            // Results for a channel the user has left are still cached but not shown. For example,
            // if a query for 3 is running and the user switches to 4, then 3 != 4 and the views
            // stay as they are.
            val products = productsByTag.get(payment)
            if (paymentRef.element != payment) return
            // A null or empty list returns before showPaymentOptions, so the spinner stays up.
            if (products == null || products.isEmpty()) return
            // Trial mode fills only the free-trial price. Each price view is set only when a
            // matching product exists, so a missing product keeps the view's previous text.
            if (tvSwitch) {
                freeTrialProduct = if (enableHalfYearly) {
                    billingClient.getYearlyFreeProduct(products, paymentRef.element)
                } else {
                    billingClient.getMonthlyFreeProduct(products, paymentRef.element)
                }
                if (freeTrialProduct != null) {
                    monthFreePayPrice.text = freeTrialProduct!!.priceText
                }
            } else {
                monthProduct = billingClient.getMonthlyProduct(products, paymentRef.element)
                if (monthProduct != null) {
                    priceMonth.text = monthProduct!!.priceText
                }
                quarterProduct = billingClient.getQuarterlyProduct(products, paymentRef.element)
                if (quarterProduct != null) {
                    priceQuarter.text = quarterProduct!!.priceText
                }
                annualProduct = billingClient.getYearlyProduct(products, paymentRef.element)
                if (annualProduct != null) {
                    priceYearly.text = annualProduct!!.priceText
                }
                // The two null arguments leave those slots unbound; the original-price and
                // discount labels are filled only for quarterly and yearly.
                PriceTextBinder.bindPrices(
                    activity, monthProduct, quarterProduct, annualProduct,
                    priceQuarterlyOld, null, discountQuarterly, priceYearlyOld, null, discountYearly
                )
            }
            showPaymentOptions()
        }

        /**
         * In trial mode the card selection is ignored. A selectedTag that is not one of the three
         * tags yields null, and startPurchase then shows its toast.
         */
        private fun getSelectedProduct(): ProductDetails? {
            return if (tvSwitch) {
                freeTrialProduct
            } else if (selectedTag == tagMonth) {
                monthProduct
            } else if (selectedTag == tagQuarter) {
                quarterProduct
            } else if (selectedTag == tagAnnual) {
                annualProduct
            } else {
                null
            }
        }

        private fun applyPayCardTags(
            binder: PayDialogBinder,
            tag: Int,
            card1: View,
            selectedCard: View,
            card2: View,
            card3: View,
            content1: View,
            selectedContent: View,
            content2: View,
            content3: View,
            price1: TextView,
            selectedPrice: View,
            price2: TextView,
            price3: TextView,
            extra: View
        ) {
            // Views are compared by identity: the card, content and price belonging to the clicked
            // card are disabled and the rest enabled. The binder argument is always this binder.
            binder.selectedTag = tag
            card1.setEnabled(card1 !== selectedCard)
            card2.setEnabled(card2 !== selectedCard)
            card3.setEnabled(card3 !== selectedCard)
            content1.setEnabled(content1 !== selectedContent)
            content2.setEnabled(content2 !== selectedContent)
            content3.setEnabled(content3 !== selectedContent)
            price1.setEnabled(price1 !== selectedPrice)
            price2.setEnabled(price2 !== selectedPrice)
            price3.setEnabled(price3 !== selectedPrice)
        }

        /**
         * Getting the binder's value rebinds all listeners and starts a fresh product query.
         */
        override fun get(): kotlin.Any? {
            // Rebinding sends a new product query, and any result for a channel already cached
            // replaces that entry.
            bindViews()
            return UnitValue
        }
        companion object {
            /**
             * Card tags are separate from payment channel numbers; annual is 2 and quarterly is 3.
             */
            private val tagMonth = 1
            private val tagAnnual = 2
            private val tagQuarter = 3

            @JvmStatic
            private fun onPayClick(
                pending: Ref.BooleanRef,
                dialog: Dialog,
                activity: Activity,
                binder: PayDialogBinder,
                paymentRef: Ref.IntRef,
                clickedView: View
            ) {
                // Must be cleared before the dismiss listener reads it; otherwise the pay tap
                // would be reported as a cancel and trigger the callback.
                pending.element = false
                DialogUtil.dismiss(dialog)
                val sessionState = SessionState.instance
                sessionState.setSecondaryValue(5)
                AnalyticsHub.get().newEvent().eventCode(127000)
                .status(sessionState.getPrimaryValue()).result(2).build().report(activity)
                // Buys with whichever channel is selected at tap time.
                binder.startPurchase(paymentRef.element)
            }

            @JvmStatic
            private fun onSwitch1Click(
                binder: PayDialogBinder,
                switchIcon: ImageView,
                clickedView: View
            ) {
                // Both switches use the same toggle, so the channel flips whichever slot is
                // tapped.
                binder.selectPaymentMethod(clickedView, switchIcon)
            }

            @JvmStatic
            private fun onSwitch2Click(
                binder: PayDialogBinder,
                switchIcon: ImageView,
                clickedView: View
            ) {
                binder.selectPaymentMethod(clickedView, switchIcon)
            }

            @JvmStatic
            private fun onProductsLoaded(
                dialog: Dialog,
                binder: PayDialogBinder,
                payment: Int,
                billingResult: BillingResult,
                products: List<ProductDetails>?
            ) {
                // Results arriving after the dialog has closed are dropped, so no hidden views are
                // touched.
                if (!dialog.isShowing()) {
                    return
                }
                var productList = products
                // On failure it falls back to the catalogue's product list, and shows the error
                // only when that list is also empty. A fallback list is cached under the channel
                // like a fresh one.
                if (!billingResult.isSuccess()) {
                    productList = binder.billingClient.products
                    if (productList.isEmpty()) {
                        binder.showBillingError(billingResult)
                        return
                    }
                }
                binder.productsByTag.put(payment, productList)
                binder.refreshPrices(payment)
            }

            @JvmStatic
            private fun onPurchaseResult(
                dialog: Dialog,
                activity: Activity,
                product: ProductDetails,
                isFreeTrial: Boolean,
                billingResult: BillingResult,
                products: List<ProductInfo>?
            ) {
                // The dialog here is the progress dialog from startPurchase, not the pay dialog.
                DialogUtil.dismiss(dialog)
                // With no listed product in the result, the billing result goes to the error
                // handler and the subscription is still reported; otherwise the purchase is
                // acknowledged before success is recorded.
                val info = SkuCatalog.instance.findFirstListedProduct(products)
                if (info == null) {
                    PurchaseErrorHandler.handle(activity, billingResult)
                    PayStatistics.instance.reportSubscription(activity, product)
                    return
                }
                VipManager.acknowledge(activity, info) {
                    onPurchaseSuccess(activity, info, product, isFreeTrial)
                }
            }

            @JvmStatic
            private fun onPurchaseSuccess(
                activity: Activity,
                info: ProductInfo,
                product: ProductDetails,
                switchPaymentName: Boolean
            ): UnitValue {
                val payStatistics = PayStatistics.instance
                payStatistics.reportPaySuccess(activity, info, product)
                payStatistics.reportFirstPay(activity, product)
                SwitchHelper.instance.broadcastVipUpdate(activity)
                // Only free-trial purchases record the pop time, which makes
                // shouldShowFreePayDialog return false for the rest of that day, and show the
                // success dialog.
                if (switchPaymentName) {
                    SpManager.putLong2(
                        activity,
                        "pay_config",
                        "lsat_pop_free_pay_dialog_time",
                        System.currentTimeMillis()
                    )
                    VipDialogs.showFreeTrialSuccessDialog(activity)
                }
                return UnitValue
            }

            @JvmStatic
            private fun purchaseAnalyticsParams(
                product: ProductDetails
            ): MutableMap<String, Any> {
                // Adds the purchased SKU id next to the same "refer" entry used by the show and
                // cancel events.
                val params: MutableMap<String, Any> = mutableMapOfPairs(
                    PairFactory.create("refer", UserTypeNames.typeName()),
                    PairFactory.create("sku_id", product.skuId)
                )
                return params
            }
        }

        // Toggles between payment channels 3 and 4 and reloads prices if none are cached
        private fun selectPaymentMethod(rootView: View, switchView: View) {
            // Flips 3 to 4 and 4 to 3; any other value becomes 3. The tapped slot and icon are
            // disabled to mark the new selection.
            val current = paymentRef.element
            val next = if (current == 3) 4 else 3
            paymentRef.element = next
            llSwitch1.setEnabled(llSwitch1 !== rootView)
            llSwitch2.setEnabled(llSwitch2 !== rootView)
            ivSwitch1.setEnabled(ivSwitch1 !== switchView)
            ivSwitch2.setEnabled(ivSwitch2 !== switchView)
            // A cached list for the new channel is shown at once; otherwise the spinner shows
            // while that channel is queried.
            val products = productsByTag.get(next)
            if (products == null || products.isEmpty()) {
                showProgress()
                queryProducts(next)
            } else {
                refreshPrices(next)
            }
        }
    }
}
