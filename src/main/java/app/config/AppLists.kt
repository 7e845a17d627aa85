/*
 * Holds fixed groups of Android package names that other code reads by list. Most lists are
 * mutable ArrayLists exposed through @JvmField, so Java callers reach them as static fields, while
 * gameApps has no @JvmField and is reached through a getter. gmsServices is a fixed-size Array,
 * unlike the rest. Several names sit in more than one list: "com.google.android.gms" appears in
 * four of them, so a change to one package may need repeating. Each list is a shared singleton,
 * and adding or removing entries changes it for every reader.
 */
package app.config

/**
 * Built-in package name lists.
 */
object AppLists {

    /**
     * These two names are also the first two entries of gameApps, so editing this list does not
     * update that one.
     */
    @JvmField
    val freeFireApps: ArrayList<String> = arrayListOf(
        "com.dts.freefireth",
        "com.dts.freefiremax",
    )

    /**
     * A separate group kept apart from socialApps.
     */
    @JvmField
    val messengerApps: ArrayList<String> = arrayListOf(
        "jp.naver.line.android",
        "com.ktb.customer.qr",
    )

    /**
     * Game-center and Google service packages.
     */
    @JvmField
    val gmsServices: Array<String> = arrayOf(
        "com.xiaomi.gamecenter.sdk.service",
        "com.meizu.gamecenter.service",
        "com.huawei.hwid",
        "com.google.android.gsf",
        "com.google.android.gms",
        "com.google.android.gsf.login",
        "com.google.android.backuptransport",
        "com.google.android.backup",
        "com.google.android.gms.policy_sidecar_o",
        "com.google.android.instantapps.supervisor",
    )

    /**
     * Other app-cloning apps.
     */
    @JvmField
    val cloneApps: ArrayList<String> = arrayListOf(
        "com.lbe.parallel.intl",
        "com.ludashi.dualspace",
        "do.multiple.cloner",
    )

    /** Social apps */
    @JvmField
    val socialApps: ArrayList<String> = arrayListOf(
        "com.instagram.android",
        "com.facebook.katana",
        "com.facebook.orca",
    )

    /**
     * Google services and Play Store packages.
     */
    @JvmField
    val googleServices: ArrayList<String> = arrayListOf(
        "com.google.android.gsf",
        "com.google.android.gsf.login",
        "com.android.vending",
        "com.google.android.gms",
    )

    /**
     * Game packages.
     */
    val gameApps: ArrayList<String> = arrayListOf(
        "com.dts.freefireth",
        "com.dts.freefiremax",
        "com.garena.game.codm",
        "jp.konami.pesam",
        "com.tencent.ig",
        "com.bigbluebubble.singingmonsters.full",
        "com.igg.android.lordsmobile",
        "com.theonegames.gunshipbattle",
        "com.activision.callofduty.shooter",
        "com.studiowildcard.wardrumstudios.ark",
        "com.pubg.imobile",
        "com.zuuks.bus.simulator.ultimate",
        "com.tencent.iglite",
        "com.axlebolt.standoff2",
        "com.pubg.krmobile",
        "zombie.survival.craft.z",
        "com.t2ksports.nba2k20and",
        "com.firsttouchgames.dls3",
        "com.herogame.gplay.lastdayrulessurvival",
        "com.melesta.coffeeshop",
    )

    /** Google service package names. */
    @JvmField
    val googleServiceApps: ArrayList<String> = arrayListOf(
        "com.google.android.gsf",
        "com.google.android.gms",
        "com.google.android.gsf.login",
        "com.google.android.backuptransport",
        "com.google.android.backup",
        "com.google.android.gms.policy_sidecar_o",
        "com.google.android.instantapps.supervisor",
    )

    /**
     * Private to AppLists, unlike every other list here. It pairs the two framework packages with
     * "com.android.vending".
     */
    private val googleCoreApps: ArrayList<String> = arrayListOf(
        "com.google.android.gsf",
        "com.google.android.gms",
        "com.android.vending",
    )
}
