package com.bytedance.applog.devtools.ui.component

/** Which edge of the anchor the drop menu lines up with. */
enum class MenuPosition { LEFT, RIGHT }
