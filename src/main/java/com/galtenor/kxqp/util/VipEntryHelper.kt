package com.galtenor.kxqp.util

/**
 * The home screen's name for the pay dialog: show(activity, type) and dismiss() of VipDialogs.
 */
typealias VipEntryHelper = VipDialogs
