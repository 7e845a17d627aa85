/*
 * Maps subscription products to six plan tiers (monthly, quarterly, yearly and their free
 * variants) and picks the matching product out of a billing product list. Each tier has a
 * per-payment-platform id map and an id set, both seeded from device-specific defaults in the
 * companion object. The server's OrderDeployResponse then puts current ids into the maps under the
 * current platform and adds extra ids to the sets. The lazily built singleton does this once from
 * a stored response at construction, and refresh repeats the same four steps for a new response.
 * Lookups try the tier map, then the defaults when the maps differ, then the tier set; formatPrice
 * renders a price divided by one million, with a prefix taken from the product.
 */
package app.sku

import android.content.Context
import android.text.TextUtils
import billing.ProductDetails
import billing.ProductInfo
import app.context.AppSettings
import common.ConcurrentMapFactory
import com.galtenor.kxqp.model.OrderDeployResponse
import com.galtenor.kxqp.util.DeviceTypeFlags
import com.galtenor.kxqp.util.PriceFormatter
import java.util.concurrent.ConcurrentHashMap

class SkuCatalog private constructor() {

    /**
     * Per-platform id maps, keyed by payment platform; lateinit is satisfied because init calls
     * resetSkuMaps before anything reads them.
     */
    private lateinit var monthlySku: ConcurrentHashMap<Int, String>
    private lateinit var yearlySku: ConcurrentHashMap<Int, String>
    private lateinit var quarterlySku: ConcurrentHashMap<Int, String>
    private lateinit var monthlyFreeSku: ConcurrentHashMap<Int, String>
    private lateinit var quarterlyFreeSku: ConcurrentHashMap<Int, String>
    private lateinit var yearlyFreeSku: ConcurrentHashMap<Int, String>
    /**
     * Id sets per tier, used by getSkuTier, findTierProduct and collectNonEmptyIds; rebuilt from
     * the companion lists on every initialize or refresh.
     */
    private val monthlySkus = HashSet<String>()
    private val quarterlySkus = HashSet<String>()
    private val yearlySkus = HashSet<String>()
    private val monthlyFreeSkus = HashSet<String>()
    private val quarterlyFreeSkus = HashSet<String>()
    private val yearlyFreeSkus = HashSet<String>()
    val products: List<ProductDetails> = ArrayList()
    private lateinit var appContext : Context

    /**
     * Runs once, on first access to instance, so AppSettings.app must already be set by then.
     */
    init {
        appContext = AppSettings.app
        initialize()
    }

    /**
     * Free tiers have no set fallback: if neither map yields a product, the result is null.
     */
    fun getMonthlyFreeProduct(productDetails: List<ProductDetails>?, paymentPlatform: Int): ProductDetails? {
        return findProduct(productDetails,monthlyFreeSku[paymentPlatform])
            ?: if (SkuCatalog_monthlyFreeSku != monthlyFreeSku) {
                findProduct(productDetails, SkuCatalog_monthlyFreeSku[paymentPlatform])
            } else {
                null
            }
    }

    /**
     * Fallback order: current map for the platform, then the default map when its contents differ,
     * then any product whose id is in monthlySkus, which includes ids added from the server's
     * allSku.
     */
    fun getMonthlyProduct(productDetails: List<ProductDetails>?, paymentPlatform: Int): ProductDetails? {
            return findProduct(productDetails, monthlySku[paymentPlatform])
            ?: if (SkuCatalog_monthlySku != monthlySku) {
                    findProduct(productDetails, SkuCatalog_monthlySku[paymentPlatform])
            } else {
                findTierProduct(productDetails, monthlySkus)
            }

    }

    fun getQuarterlyProduct(productDetails: List<ProductDetails>?, paymentPlatform: Int): ProductDetails? {
        return findProduct(productDetails, quarterlySku[paymentPlatform])
            ?: if (SkuCatalog_quarterlySku != quarterlySku) {
                findProduct(productDetails, SkuCatalog_quarterlySku[paymentPlatform])
            } else {
                findTierProduct(productDetails, quarterlySkus)
            }
    }

    fun getYearlyProduct(productDetails: List<ProductDetails>?, paymentPlatform: Int): ProductDetails? {
        return findProduct(productDetails, yearlySku[paymentPlatform])
            ?: if (SkuCatalog_yearlySku != yearlySku) {
                findProduct(productDetails, SkuCatalog_yearlySku[paymentPlatform])
            } else {
                findTierProduct(productDetails, yearlySkus)
            }
    }

    fun getYearlyFreeProduct(detailsList: List<ProductDetails>?, paymentPlatform: Int): ProductDetails? {
        return findProduct(detailsList, yearlyFreeSku[paymentPlatform])
            ?: if (SkuCatalog_yearlyFreeSku != yearlyFreeSku) {
                findProduct(detailsList, SkuCatalog_yearlyFreeSku[paymentPlatform])
            } else {
                null
            }
    }

    /**
     * Returns 1 to 6 by the first set that holds the id, checked in the order shown, so an id in
     * both monthlySkus and monthlyFreeSkus gives 1; null or unknown ids give 0.
     */
    fun getSkuTier(productId: String?): Int {
        return when {
            productId == null -> 0
            monthlySkus.contains(productId) -> 1
            quarterlySkus.contains(productId) -> 2
            yearlySkus.contains(productId) -> 3
            monthlyFreeSkus.contains(productId) -> 4
            quarterlyFreeSkus.contains(productId) -> 5
            yearlyFreeSkus.contains(productId) -> 6
            else -> 0
        }
    }

    /**
     * Linear scan that returns the first product whose productId equals the wanted id; a null list
     * gives null.
     */
    private fun findProduct(productDetails: List<ProductDetails>?, productId: String?): ProductDetails? {
        if (productDetails == null) {
            return null
        }
        for (productDetail in productDetails) {
            if (productDetail.productId == productId) {
                return productDetail
            }
        }
        return null
    }

    // A payment type without built-in ids (PayPal's are blank) takes its plan of the tier from the
    // server's catalogue, by the tier lists of the server's order_deploy.
    private fun findTierProduct(productDetails: List<ProductDetails>?, tierSkus: Set<String>): ProductDetails? =
        productDetails?.firstOrNull { tierSkus.contains(it.productId) }

    /**
     * setOf keeps only one of any sets with equal contents, such as two empty sets, before
     * flattening. Ids shared by sets that differ can still appear twice, and empty ids are
     * dropped.
     */
    private fun collectNonEmptyIds(): List<String> {
        val skuList: MutableList<String> = ArrayList<String>()
        for (sku in setOf(
            yearlySkus, quarterlySkus, monthlySkus,
            monthlyFreeSkus, quarterlyFreeSkus, yearlyFreeSkus
        ).flatten()) {
            if (!TextUtils.isEmpty(sku)) {
                skuList.add(sku)
            }
        }
        return skuList
    }


    /**
     * Returns the first entry of the given list, in list order, whose skuId is a known id; a null
     * list or no match gives null.
     */
    fun findFirstListedProduct(productDetails: List<ProductInfo>?): ProductInfo? {
        val validIds = collectNonEmptyIds()
        if (productDetails != null) {
            for (productInfo in productDetails) {
                if (validIds.contains(productInfo.skuId)) {
                    return productInfo
                }
            }
        }
        return null
    }

    /**
     * quarterlyFreeSkus is filled only from quarterlyFreeSkusArray, which is an empty list, and
     * addAllSkus never adds to it.
     */
    fun isFreeSku(productId: String): Boolean {
        return monthlyFreeSkus.contains(productId)
                || quarterlyFreeSkus.contains(productId)
                || yearlyFreeSkus.contains(productId)
    }


    /**
     * A null response changes nothing. Otherwise the sets are rebuilt from the defaults, so ids
     * added by an earlier response are dropped before the new ones are added.
     */
    fun refresh(response: OrderDeployResponse?) {
        response ?: return
        resetSkuMaps()
        fillSkuSets()
        putCurrentSkus(response)
        addAllSkus(response)
    }

    /**
     * Same steps as refresh, but the response comes from DeployResponseLoader for the app context.
     */
    private fun initialize() {
        resetSkuMaps()
        fillSkuSets()
        val deployResponse = DeployResponseLoader.instance.load(appContext)
        putCurrentSkus(deployResponse)
        addAllSkus(deployResponse)
    }

    /**
     * Points each field at the shared companion map rather than a new map, so later puts in
     * putCurrentSkus write into those defaults as well. Entries put by an earlier response
     * therefore remain after a reset.
     */
    private fun resetSkuMaps() {
        monthlySku = SkuCatalog_monthlySku
        yearlySku = SkuCatalog_yearlySku
        quarterlySku = SkuCatalog_quarterlySku
        monthlyFreeSku = SkuCatalog_monthlyFreeSku
        quarterlyFreeSku = SkuCatalog_quarterlyFreeSku
        yearlyFreeSku = SkuCatalog_yearlyFreeSku
    }

    /**
     * The companion lists were copied from the default maps once, so ids put there later by
     * putCurrentSkus do not enter these sets.
     */
    private fun fillSkuSets() {
        monthlySkus.clear()
        monthlySkus.addAll(monthlySkusArray)
        quarterlySkus.clear()
        quarterlySkus.addAll(quarterlySkusArray)
        yearlySkus.clear()
        yearlySkus.addAll(yearlySkusArray)
        monthlyFreeSkus.clear()
        monthlyFreeSkus.addAll(monthlyFreeSkusArray)
        quarterlyFreeSkus.clear()
        quarterlyFreeSkus.addAll(quarterlyFreeSkusArray)
        yearlyFreeSkus.clear()
        yearlyFreeSkus.addAll(yearlyFreeSkusArray)
    }

    /**
     * No currSku means no change. Each non-empty id replaces the entry for the current platform
     * only; TextUtils.isEmpty treats null as empty, which is what lets the !! below go through.
     */
    private fun putCurrentSkus(response: OrderDeployResponse) {
        val currSkus = response.currSku ?: return
        val currentPlatform = PaymentPlatformProvider.instance.currentPlatform()


        if (!TextUtils.isEmpty(currSkus.monthlySku)) {
            monthlySku.put(currentPlatform, currSkus.monthlySku!!)
        }

        if (!TextUtils.isEmpty(currSkus.quarterlySku)) {
            quarterlySku.put(currentPlatform, currSkus.quarterlySku!!)
        }

        if (!TextUtils.isEmpty(currSkus.yearlySku)) {
            yearlySku.put(currentPlatform, currSkus.yearlySku!!)
        }

        if (!TextUtils.isEmpty(currSkus.monthlyFreeSku)) {
            monthlyFreeSku.put(currentPlatform, currSkus.monthlyFreeSku!!)
        }

        if (!TextUtils.isEmpty(currSkus.quarterlyFreeSku)) {
            quarterlyFreeSku.put(currentPlatform, currSkus.quarterlyFreeSku!!)
        }

        if (!TextUtils.isEmpty(currSkus.yearlyFreeSku)) {
            yearlyFreeSku.put(currentPlatform, currSkus.yearlyFreeSku!!)
        }
    }

    /**
     * Adds to the sets only, not the maps, so these ids matter to getSkuTier, findTierProduct and
     * the id lists but never to per-platform lookups. Trial ids go to the monthly free set, and no
     * server list feeds the quarterly or yearly free sets.
     */
    private fun addAllSkus(response: OrderDeployResponse) {
        val allSkus = response.allSku ?: return

        allSkus.getOldMonthPrice()?.takeIf { it.isNotEmpty() }?.let {
            monthlySkus.addAll(it)
        }
        allSkus.getOldQuarterPrice()?.takeIf { it.isNotEmpty() }?.let {
            quarterlySkus.addAll(it)
        }
        allSkus.getOldYearPrice()?.takeIf { it.isNotEmpty() }?.let {
            yearlySkus.addAll(it)
        }
        allSkus.getOldTrialPrice()?.takeIf { it.isNotEmpty() }?.let {
            monthlyFreeSkus.addAll(it)
        }
    }

    /**
     * Recomputed on each read: values of the current maps, then the defaults, then the set ids,
     * with duplicates and empty ids removed, keeping first-seen order.
     */
    val allSkus : List<String>
        get() {
            return listOf(monthlySku,quarterlySku,yearlySku,monthlyFreeSku,quarterlyFreeSku,yearlyFreeSku,
                SkuCatalog_monthlySku,SkuCatalog_quarterlySku,SkuCatalog_yearlySku,SkuCatalog_monthlyFreeSku,SkuCatalog_quarterlyFreeSku,SkuCatalog_yearlyFreeSku).map { it.values.toList() }.flatten().plus(collectNonEmptyIds()).distinct().filter { !TextUtils.isEmpty(it) }

        }

    companion object {
        /**
         * by lazy uses synchronized initialization by default, so concurrent first accesses build
         * a single catalog.
         */
        val instance: SkuCatalog by lazy { SkuCatalog() }

        /**
         * A null product gives an empty string. For example, a price of 9990000.0 reaches
         * PriceFormatter as 9.99. The prefix goes after the number when skuId matches the pattern
         * and before it otherwise.
         */
        fun formatPrice(details: ProductDetails?, price: Double): String {
            if (details != null) {
                val skuPrefix = getSkuPrefix(details)
                val skuId = details.skuId
                val pricePart = if (Regex("").matches(skuId)) {
                    PriceFormatter.format(price / 1e6f) + skuPrefix
                } else {
                    skuPrefix + PriceFormatter.format(price / 1e6f)
                }
                return pricePart
            } else {
                return ""
            }
        }

        /**
         * A non-empty basePlanId is returned as is, and the skuId is then not examined.
         */
        private fun getSkuPrefix(details: ProductDetails): String {
            if(!TextUtils.isEmpty(details.basePlanId)){
                return details.basePlanId
            }
            val skuId = details.skuId
            if (Regex("").matches(skuId)) {
                // firstDigit holds the index of the last digit. The tail starting at that digit is
                // returned only when a digit exists and is not the final character.
                val firstDigit = skuId.indexOfLast { it.isDigit() }
                return if (firstDigit != -1 && firstDigit < skuId.length - 1) {
                    details.skuId.substring(firstDigit)
                } else {
                    ""
                }
            } else {
                // Returns the text before the first digit. For example, "usd999" has its first
                // digit at index 3 and gives "usd", while "999" gives an empty string.
                var firstDigit = -1
                var i = 0
                while (true) {
                    if (i >= skuId.length) {
                        // 未找到数字，返回空前缀
                        break
                    }
                    if (Character.isDigit(skuId[i])) {
                        firstDigit = i
                        break
                    }
                    i++
                }

                return if (firstDigit != -1) {
                    details.skuId.substring(0, firstDigit)
                } else {
                    ""
                }
            }
        }

        // Returns the SKU id unchanged
        private fun String.asSku(): String = this

        /**
         * Builds a map entry for the given payment platform, as consumed by
         * ConcurrentMapFactory.create.
         */
        private fun String.forPlatform(platform: Int): Pair<Int, String> = platform to this

        /**
         * Reads the current platform when the provider is first built, so default entries are
         * keyed by the platform active at that moment.
         */
        private fun String.forCurrentPlatform(): Pair<Int, String> =
            PaymentPlatformProvider.instance.currentPlatform() to this

        // Default SKU maps, chosen by the device type flags
        private val skuProvider: SkuProvider by lazy {
            // Flags are tested in order and the first true one picks the provider. Each override
            // set fills yearly, yearlyFree, quarterly and monthly, while monthlyFree and
            // quarterlyFree always come from the interface defaults.
            val flags = DeviceTypeFlags
            when {
                flags.isModel17Device() -> object : SkuProvider {
                    override fun yearly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun yearlyFree(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun quarterly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun monthly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )
                }
                flags.isModel100Device() -> object : SkuProvider {
                    override fun yearly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun yearlyFree(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun quarterly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun monthly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )
                }
                flags.isModel101Device() -> object : SkuProvider {
                    override fun yearly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun yearlyFree(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun quarterly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )

                    override fun monthly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create(
                        "".forCurrentPlatform(),
                        "".asSku().forPlatform(4),
                    )
                }
                else -> object : SkuProvider {}
            }
        }

        /**
         * Each default map is created once, when the companion initializes. Every SkuCatalog
         * instance and every reset shares these same map objects.
         */
        private val SkuCatalog_monthlySku = skuProvider.monthly()

        private val SkuCatalog_quarterlySku = skuProvider.quarterly()

        private val SkuCatalog_yearlySku = skuProvider.yearly()

        private val SkuCatalog_monthlyFreeSku = skuProvider.monthlyFree()

        private val SkuCatalog_quarterlyFreeSku = skuProvider.quarterlyFree()

        private val SkuCatalog_yearlyFreeSku = skuProvider.yearlyFree()

        /**
         * Snapshot of the default map values taken when the companion initializes. Later changes
         * to the maps do not reach these lists.
         */
        private val monthlySkusArray: List<String> =
            SkuCatalog_monthlySku.values.toList()

        private val quarterlySkusArray: List<String> =
            SkuCatalog_quarterlySku.values.toList()

        private val yearlySkusArray: List<String> =
            SkuCatalog_yearlySku.values.toList()

        private val monthlyFreeSkusArray: List<String> =
            SkuCatalog_monthlyFreeSku.values.toList()

        /**
         * Not taken from SkuCatalog_quarterlyFreeSku; always empty.
         */
        private val quarterlyFreeSkusArray: List<String> =
            emptyList()

        private val yearlyFreeSkusArray: List<String> =
            SkuCatalog_yearlyFreeSku.values.toList()

        /**
         * Each method defaults to a map from ConcurrentMapFactory.create with no entries given, so
         * a device provider overrides only the tiers it defines.
         */
        interface SkuProvider {
            fun yearly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create()

            fun yearlyFree(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create()

            fun quarterly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create()

            fun quarterlyFree(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create()

            fun monthlyFree(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create()

            fun monthly(): ConcurrentHashMap<Int, String> = ConcurrentMapFactory.create()
        }
    }
}
