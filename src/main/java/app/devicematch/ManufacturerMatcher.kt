package app.devicematch

import appinfo.StatusBarUtils

object ManufacturerMatcher {

    /**
     * Checks the current device manufacturer against the given names, ignoring case.
     *
     * @param manufacturerList A list of manufacturer names to check.
     * @return Returns `true` if the current manufacturer name matches any of the provided manufacturer names,
     *         `false` otherwise.
     */
    @JvmStatic
    fun isManufacturer(vararg manufacturerList: String): Boolean {
        // Comparison ignores case, so "Samsung" and "SAMSUNG" both match.
        val currentManufacturer = StatusBarUtils.getManufacturer()
        // Stops at the first match; an empty list always returns false.
        val foundManufacturer = manufacturerList.firstOrNull { manufacturer ->
            currentManufacturer.equals(manufacturer, ignoreCase = true)
        }
        return foundManufacturer != null
    }

}
