package com.bytedance.applog.devtools.ui.component

/** Declared DESC first: SortBtn.setSortOrder maps ordinal 0 to descending. */
enum class SortOrder { DESC, ASC }
