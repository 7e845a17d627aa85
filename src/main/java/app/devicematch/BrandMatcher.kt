package app.devicematch

import appinfo.StatusBarUtils

object BrandMatcher {

    /**
     * Checks the current device brand against the given names, ignoring case.
     *
     * @param brandList A list of brand names to check.
     * @return Returns `true` if the current brand matches any of the provided brand names,
     *         `false` otherwise.
     */
    @JvmStatic
    fun isBrand(vararg brandList: String): Boolean {
        val currentBrand = StatusBarUtils.getBrand()
        // With no arguments the search finds nothing, so the result is false.
        val foundBrand = brandList.firstOrNull { brand ->
            currentBrand.equals(brand, ignoreCase = true)
        }
        // Only presence matters, not which listed brand matched.
        return foundBrand != null
    }

}
