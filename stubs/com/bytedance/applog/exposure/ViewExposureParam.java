// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): what a view-exposure
// callback is handed (exposure/ScrollObserveConfig's scrollCallback).
package com.bytedance.applog.exposure;

public class ViewExposureParam {
}
