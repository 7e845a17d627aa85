/*
 * Opens an app-store page for a package, choosing the store from the channel id that
 * AppChannelInfo reports. launchStore turns the channel into an ordered list of intent suppliers:
 * usually a market intent pinned to one store app, then an unpinned market intent, then an https
 * store page. ActivityGuard2 picks one intent from that list, and launchStore starts it.
 * getStoreUrl maps the same channel ids to web pages, so the two should be changed together.
 */
package app.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import appinfo.AppChannelInfo
import com.galtenor.kxqp.util.ActivityGuard2

object StoreLauncher {
    /**
     * The intentFor* wrappers give each slot in launchStore's candidate lists its own name;
     * several of them return the same unpinned market intent.
     */
    private fun intentForMarket(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForMarketFallback(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForMarketAlt(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForSamsungApps(packageName: String): Intent {
        return buildSamsungStoreIntent(packageName)
    }

    private fun intentForSamsungMarket(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForGalaxyStore(packageName: String): Intent {
        return buildGalaxyStoreWebIntent(packageName)
    }

    private fun intentForOfficialSite(packageName: String): Intent {
        return buildOfficialSiteIntent(packageName)
    }

    private fun intentForXiaomiMarket(packageName: String): Intent {
        return buildXiaomiStoreIntent(packageName)
    }

    private fun intentForXiaomiFallback(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForXiaomiWeb(packageName: String): Intent {
        return buildXiaomiWebIntent(packageName)
    }

    private fun buildPlayStoreIntent(packageName: String): Intent {
        // setPackage limits the intent to that store app, so it cannot resolve when the app is
        // missing; this is why each pinned intent has later fallbacks.
        return buildMarketIntent(packageName).setPackage("com.android.vending")
    }

    private fun buildHuaweiStoreIntent(packageName: String): Intent {
        return buildMarketIntent(packageName).setPackage("com.huawei.appmarket")
    }

    private fun buildOppoStoreIntent(packageName: String): Intent {
        return buildMarketIntent(packageName).setPackage("com.heytap.market")
    }

    private fun buildSamsungStoreIntent(packageName: String): Intent {
        return buildMarketIntent(packageName).setPackage("com.sec.android.app.samsungapps")
    }

    private fun buildVivoStoreIntent(packageName: String): Intent {
        return buildMarketIntent(packageName).setPackage("com.vivo.appstore")
    }

    private fun buildOfficialSiteIntent(packageName: String): Intent {
        return buildViewIntent().setData(Uri.parse(buildStoreUrl(packageName, 17)))
    }

    private fun buildGooglePlayWebIntent(packageName: String): Intent {
        return buildViewIntent().setData(Uri.parse(buildStoreUrl(packageName, 1)))
    }

    private fun buildViewIntent(): Intent {
        // NEW_TASK is needed because launchStore may be given a non-Activity Context, and Android
        // refuses to start an activity from one without this flag.
        return Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun buildGalaxyStoreWebIntent(packageName: String): Intent {
        return buildViewIntent().setData(Uri.parse(buildStoreUrl(packageName, 15)))
    }

    private fun buildXiaomiWebIntent(packageName: String): Intent {
        return buildViewIntent().setData(Uri.parse(buildStoreUrl(packageName, 27)))
    }

    private fun buildXiaomiStoreIntent(packageName: String): Intent {
        return buildMarketIntent(packageName).setPackage("com.xiaomi.market")
    }

    // Web page of the store that belongs to the given channel id.
    private fun buildStoreUrl(packageName: String, subChId: Int): String = when (subChId) {
        1, 2 -> "https://play.google.com/store/apps/details?id=$packageName"
        17, 100 -> "https://www.app-site.example/"
        15 -> "https://galaxystore.samsung.com/detail/$packageName"
        27 -> "https://app.mi.com/details?id=$packageName"
        else -> ""
    }

    /**
     * This uses the same channel lookup as launchStore, so the URL matches that channel's web
     * fallback.
     */
    fun getStoreUrl(context: Context, packageName: String = context.packageName): String {
        val subChId = AppChannelInfo.getChannelId(context)
        return buildStoreUrl(packageName, subChId)
    }

    @JvmStatic
    fun openStoreForActivity(activity: Activity) {
        openAppStore(activity)
    }

    private fun buildMarketIntent(packageName: String): Intent {
        // Built from an unpinned market URI, so any installed app that handles the market scheme
        // may open it.
        return Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun openAppStore(context: Context) {
        launchStore(context)
    }

    @JvmStatic
    fun launchStore(
        context: Context,
        packageName: String = context.packageName,
        marketType: Int = 1
    ) {
        val subChId = AppChannelInfo.getChannelId(context)
        // Candidate store intents for the channel, tried in order.
        val intentSuppliers: List<() -> Intent> = when (subChId) {
            27 -> {
                listOf(
                    { intentForXiaomiMarket(packageName) },
                    { intentForXiaomiFallback(packageName) },
                    { intentForXiaomiWeb(packageName) }
                )
            }
            17, 100 -> listOf<() -> Intent>({ intentForOfficialSite(packageName) })
            15 -> {
                listOf(
                    { intentForSamsungApps(packageName) },
                    { intentForSamsungMarket(packageName) },
                    { intentForGalaxyStore(packageName) }
                )
            }
            1, 2 -> {
                if (marketType == 1) {
                    listOf(
                        { intentForPlayMarket(packageName) },
                        { intentForPlayWeb(packageName) }
                    )
                } else {
                    listOf<() -> Intent>({ intentForMarketAlt(packageName) })
                }
            }
            28 -> {
                listOf(
                    { intentForHuaweiMarket(packageName) },
                    { intentForHuaweiFallback(packageName) }
                )
            }
            24 -> {
                listOf(
                    { intentForOppoMarket(packageName) },
                    { intentForOppoFallback(packageName) }
                )
            }
            52 -> {
                listOf(
                    { intentForVivoMarket(packageName) },
                    { intentForMarket(packageName) }
                )
            }
            else -> listOf<() -> Intent>({ intentForMarketFallback(packageName) })
        }

        // resolveFirstIntentFrom is an extension from ActivityGuard2, brought into scope by
        // with(); a null result means nothing is launched and the caller is not told.
        val intent = with(ActivityGuard2) { intentSuppliers.resolveFirstIntentFrom(context) }
        if (intent != null) {
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun intentForPlayMarket(packageName: String): Intent {
        return buildPlayStoreIntent(packageName)
    }

    private fun intentForPlayWeb(packageName: String): Intent {
        return buildGooglePlayWebIntent(packageName)
    }

    private fun intentForHuaweiMarket(packageName: String): Intent {
        return buildHuaweiStoreIntent(packageName)
    }

    private fun intentForHuaweiFallback(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForOppoMarket(packageName: String): Intent {
        return buildOppoStoreIntent(packageName)
    }

    private fun intentForOppoFallback(packageName: String): Intent {
        return buildMarketIntent(packageName)
    }

    private fun intentForVivoMarket(packageName: String): Intent {
        return buildVivoStoreIntent(packageName)
    }
}
