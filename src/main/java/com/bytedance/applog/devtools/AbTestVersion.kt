package com.bytedance.applog.devtools

/** One version of an A/B experiment; inGroup when the device is in it. */
class AbTestVersion(val label: String, val versionId: String, val inGroup: Boolean, val config: Any?)
