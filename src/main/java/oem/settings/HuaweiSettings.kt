/*
 * Requires the inherited settings behaviour only on devices matching HUAWEI.
 */
package oem.settings

import app.devicematch.ManufacturerMatcher

class HuaweiSettings : BaseOemSettings() {
    override val isRequired: Boolean
        get() = ManufacturerMatcher.isManufacturer("HUAWEI")
}
