package oem.settings

import app.devicematch.ManufacturerMatcher

/**
 * Requires the inherited settings behaviour only on OPPO or realme devices.
 */
class OppoSettings : BaseOemSettings() {
    override val isRequired: Boolean
        get() = ManufacturerMatcher.isManufacturer("OPPO", "realme")
}
