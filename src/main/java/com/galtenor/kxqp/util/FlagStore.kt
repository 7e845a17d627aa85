/*
 * Keeps one process-wide list of back-press callbacks so they can later be toggled by tag or
 * removed by instance. addCallback registers a callback with the activity's
 * OnBackPressedDispatcher and appends it with its tag. enableCallback and removeCallbacks only
 * search that list, so callbacks added to a dispatcher any other way are out of their reach.
 */
package com.galtenor.kxqp.util

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

class FlagStore {
    companion object BackCallbackManager {
        /**
         * 存储所有已注册的返回键回调及其标签
         */
        private val callbacks = ArrayList<Entry>()

        /**
         * Returns the live list, not a copy, so changes made through it alter the registry
         * directly.
         */
        @JvmStatic
        fun getCallbacks(): ArrayList<Entry> {
            return callbacks
        }

        /**
         * 启用/禁用具有指定标签的回调。
         *
         * @param tag 需要设置的回调标签
         * @param enabled 是否启用回调
         */
        @JvmStatic
        fun setCallbackEnabled(tag: String, enabled: Boolean) {
            enableCallback(tag, enabled)
        }

        class Entry(
            private val tag: String,
            private val callback: OnBackPressedCallback
        ) {
            fun getCallback(): OnBackPressedCallback {
                return callback
            }

            fun getTag(): String {
                return tag
            }
        }

        /**
         * A repeated tag adds a second entry rather than replacing the first.
         */
        fun addCallback(activity: FragmentActivity, tag: String, callback: OnBackPressedCallback) {
            activity.onBackPressedDispatcher.addCallback(callback)
            callbacks.add(
                Entry(
                    tag,
                    callback
                )
            )
        }

        /**
         * 移除一个或多个回调函数。
         * 此函数试图从回调函数列表中查找与参数中指定的回调函数实例相匹配的
         * 回调函数条目，并在找到后将其移除。同时，如果找到匹配的回调函数条目，
         * 还会将该回调从返回键分发器中移除。
         *
         * @param callbacks 一个或多个要移除的回调函数。
         */
        fun removeCallbacks(vararg callbacks: OnBackPressedCallback) {
            callbacks.forEach { cb ->
                // 尝试从回调函数列表中找到与提供的回调函数实例匹配的条目
                val find = FlagStore.callbacks.find { entry ->
                    entry.getCallback() == cb
                }
                // 如果找到了匹配的条目，则从列表中移除它，并移除具体的回调函数
                find?.let {
                    // remove() detaches the callback from every dispatcher it was added to. Only
                    // the first matching entry leaves the list, so a callback added twice keeps
                    // one stale entry.
                    FlagStore.callbacks.remove(it)
                    it.getCallback().remove()
                }
            }
        }

        /**
         * 启用/禁用具有指定标签的回调
         * @param tag 需要启用/禁用的回调标签
         * @param enable 是否启用回调
         */
        fun enableCallback(tag: String, enable: Boolean) {
            // 查找具有指定标签的回调
            val find = callbacks.find {
                // find stops at the first match, so with duplicate tags only the earliest-added
                // callback is toggled. An unknown tag does nothing.
                it.getTag() == tag
            }
            // 如果找到了回调，根据enable参数启用或禁用它
            find?.getCallback()?.isEnabled = enable
        }
    }
}
