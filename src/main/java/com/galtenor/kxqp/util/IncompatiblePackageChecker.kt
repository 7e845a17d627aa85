/*
 * Keeps, per uid, the stored list of packages that may not run alongside a given package in step
 * with a fixed built-in table. check looks the package up in a lazily built map and reads the
 * array currently stored for that uid and package through ApplicationBridge. Only when the two
 * arrays differ does it call ApplicationBridge again with the table's array. Any exception along
 * the way is printed and swallowed, so callers never see a failure.
 */
package com.galtenor.kxqp.util

import app.packages.ApplicationBridge
import java.util.Arrays

object IncompatiblePackageChecker {

    /**
     * Built on first access and reused afterwards; nothing changes the map once it is built.
     */
    private val incompatibleMapLazy by lazy { buildIncompatibleMap() }

    @JvmStatic
    fun check(uid: Int, packageName: String) {
        // A package absent from the table passes null as the new array.
        updateIncompatiblePackages(uid, packageName, getIncompatibleMap()[packageName])
    }

    /**
     * 构建一个 Map<包名, 不兼容包名数组> 对象，表示相对应的包名无法与数组中的包名同时运行于同一个分身
     */
    private fun buildIncompatibleMap(): Map<String, Array<String>> {
        // 运行符合 key 的包名，就不能运行符合 value 数组中的任意包名
        return mutableMapOf<String, Array<String>>().apply {
            put(
                "com.ss.android.ugc.trill.go", arrayOf(
                    "__EXTERNAL__:com.ss.android.ugc.trill",
                    "__EXTERNAL__:com.zhiliaoapp.musically"
                )
            )
            put(
                "com.zhiliaoapp.musically.go", arrayOf(
                    "__EXTERNAL__:com.ss.android.ugc.trill",
                    "__EXTERNAL__:com.zhiliaoapp.musically"
                )
            )
        }
    }

    private fun getIncompatibleMap(): Map<String, Array<String>> {
        return incompatibleMapLazy
    }

    private fun updateIncompatiblePackages(
        uid: Int, packageName: String, newIncompatiblePackages: Array<String>?
    ) {
        try {
            val oldIncompatiblePackages =
                ApplicationBridge.getInstance().getStringArray(uid, packageName)
            val log = IncompatibleChangeRecord(
                uid, packageName, oldIncompatiblePackages, newIncompatiblePackages
            )
            // Arrays.equals treats two nulls as equal, so an unlisted package with nothing stored
            // makes no second bridge call. Null against a stored array, or arrays differing in any
            // element or in order, does make the call.
            if (!Arrays.equals(newIncompatiblePackages, oldIncompatiblePackages)) {
                val result = ApplicationBridge.getInstance().hasPermissions(
                    uid, packageName, newIncompatiblePackages
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
