/*
 * Puts the given platform items into the fragment's adapter, then refreshes it.
 */
package com.galtenor.kxqp.ui

import com.galtenor.kxqp.platforms.PlatformItem

internal class MainFragmentD1(
    private val fragment: MainFragment,
    private val list: List<PlatformItem>
) {
    fun run() {
        fragment.adapter.setList(list)
        fragment.adapter.refresh()
    }
}
