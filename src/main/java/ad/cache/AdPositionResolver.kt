/*
 * Maps an ad platform code and a position id to an ad unit id string. getPlacementId first picks
 * an AdPlacementIds table by platform, then a getter by position. Every getter defaults to "", so
 * an unknown platform, an unknown position or a getter the table does not override all yield "".
 * Three tables sit in lazy properties and are built once on first use, while the fallback table is
 * constructed fresh on every call.
 */
package ad.cache

/**
 * AdPositionResolver：按广告平台与位置 id 返回广告单元 id。
 * 各平台的映射对象懒加载创建。
 * */
object AdPositionResolver {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val defaultIds: AdPlacementIds by lazy { createDefaultIds() }
    private val interIds: AdPlacementIds by lazy { createInterIds() }
    private val numericIds: AdPlacementIds by lazy { createNumericIds() }

    /** 根据 platform 与位置 id 返回广告单元 id，找不到返回空串 */
    fun getPlacementId(platform: Int?, placeId: Int): String {
        val ids: AdPlacementIds
        // Platforms 9 and 105 share defaultIds, 67 uses interIds and 58 uses numericIds; any other
        // value, null included, gets a new FallbackPlacementIds. Example: platform 67 with placeId
        // 8 gives "inter_resume".
        if (platform != 9 && platform != 105) {
            if (platform != 67) {
                if (platform != 58) {
                    ids = FallbackPlacementIds()
                } else {
                    ids = numericIds
                }
            } else {
                ids = interIds
            }
        } else {
            ids = defaultIds
        }
        val s: String = when (placeId) {
            1 -> ids.selfOpenId()
            2 -> ids.clonedAppId()
            3 -> ids.shortcutId()
            5 -> ids.mainId()
            // Positions 8 and 13 resolve to the same resume id; 4, 6, 7, and anything below 1 or
            // above 13, fall through to "".
            8, 13 -> {
                ids.resumeId()
            }
            9 -> ids.slot9Id()
            10 -> ids.slot10Id()
            11 -> ids.slot11Id()
            12 -> ids.slot12Id()
            else -> ""
        }
        return s
    }

    /** 各平台广告单元映射接口 */
    interface AdPlacementIds {
        fun selfOpenId(): String = ""
        fun resumeId(): String = ""
        fun slot11Id(): String = ""
        fun slot9Id(): String = ""
        fun slot10Id(): String = ""
        fun mainId(): String = ""
        fun slot12Id(): String = ""
        fun clonedAppId(): String = ""
        fun shortcutId(): String = ""
    }

    private fun createDefaultIds(): AdPlacementIds = DefaultPlacementIds()
    private fun createInterIds(): AdPlacementIds = InterPlacementIds()
    private fun createNumericIds(): AdPlacementIds = NumericPlacementIds()
    /**
     * Neither class overrides anything, so every lookup through them returns "".
     */
    private class DefaultPlacementIds : AdPlacementIds
    private class FallbackPlacementIds : AdPlacementIds
    private class InterPlacementIds : AdPlacementIds {
        override fun selfOpenId(): String = "inter_self_open"
        override fun resumeId(): String = "inter_resume"
        override fun mainId(): String = "native_main"
        override fun clonedAppId(): String = "inter_cloned_app"
        override fun shortcutId(): String = "inter_shortcut"
    }

    /**
     * resumeId and the slot getters are not overridden, so platform 58 with placeId 8 returns "".
     */
    private class NumericPlacementIds : AdPlacementIds {
        override fun selfOpenId(): String = "YOUR_SELF_OPEN_AD_UNIT_ID"
        override fun mainId(): String = "YOUR_MAIN_AD_UNIT_ID"
        override fun clonedAppId(): String = "YOUR_CLONED_APP_AD_UNIT_ID"
        override fun shortcutId(): String = "YOUR_SHORTCUT_AD_UNIT_ID"
    }
}
