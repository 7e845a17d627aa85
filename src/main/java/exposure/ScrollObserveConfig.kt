/*
 * Exposure settings with a minimum scroll offset of 30 and a callback that accepts everything.
 */
package exposure

import com.bytedance.applog.exposure.ViewExposureParam
import viewexposure.ExposureConfig

data class ScrollObserveConfig(
    val minOffset: Int = 30,
    val scrollCallback: (ViewExposureParam) -> Boolean = { true }
) : ExposureConfig
