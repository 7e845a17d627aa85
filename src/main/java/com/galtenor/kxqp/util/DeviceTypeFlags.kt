/*
 * Reads the sub-channel id from AppSettings once, when the object is initialized. Each flag holds
 * only when the id equals the number in its name, and getFixedValue always returns 3.
 */
package com.galtenor.kxqp.util

import app.context.AppSettings

object DeviceTypeFlags {
    private val isModel17 = AppSettings.getSubChannelId() == 17
    private val isModel100 = AppSettings.getSubChannelId() == 100
    private val isModel101 = AppSettings.getSubChannelId() == 101
    private val isModel52 = AppSettings.getSubChannelId() == 52

    private val fixedValue = 3

    fun getFixedValue(): Int = fixedValue

    fun isModel17Device(): Boolean = isModel17

    fun isModel100Device(): Boolean = isModel100

    fun isModel101Device(): Boolean = isModel101
}
