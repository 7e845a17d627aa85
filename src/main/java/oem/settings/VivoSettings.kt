package oem.settings

import app.devicematch.ManufacturerMatcher

/**
 * Requires the inherited settings behaviour only on devices matching VIVO.
 */
class VivoSettings : BaseOemSettings() {
    override val isRequired: Boolean
        get() = ManufacturerMatcher.isManufacturer("VIVO")
}
