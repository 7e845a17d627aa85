/*
 * Carries the settings for one permission dialog as an immutable snapshot taken from a mutable
 * Builder. Builders act as reusable templates: copy duplicates the fields. build copies first,
 * then sets the uid, package name, special-request flag and callback on that copy, so the template
 * itself never changes. PrResult lists the outcomes a dialog can report, with helpers that group
 * them. When a config has no permissions, its statusSupplier decides whether anything is missing.
 */
package com.galtenor.app.permission

import android.content.Context
import com.galtenor.kxqp.util.PermissionUtil
import java.util.Arrays

class PrConfig(builder: Builder) {

    /**
     * isGranted and isDenied together leave NOT_NEED_REQUEST and NOT_NOW in neither group.
     */
    enum class PrResult {
        GRANT,
        REFUSE,
        DIALOG_CANCELED,
        DIALOG_BACK,
        NOT_NEED_REQUEST,
        NOT_NOW;

        val isDialogBack get() = this == DIALOG_BACK

        val isGranted get() = this == GRANT

        val isDenied get() = this == REFUSE || this == DIALOG_CANCELED || this == DIALOG_BACK

        val isNotNeedRequest get() = this == NOT_NEED_REQUEST
    }

    val uid = builder.uid

    val packageName = builder.packageName

    /**
     * Cloned so the config does not share its array with the Builder.
     */
    val permissions = builder.permissions.clone()

    val isShowCancelBtn = builder.isShowCancelBtn

    val isCancelable = builder.isCancelable

    val isShowJumpCancelBtn = builder.isShowJumpCancelBtn

    val isJumpCancelable = builder.isJumpCancelable

    val isKillGms = builder.isKillGms

    /**
     * 是否在恢复时检查权限
     */
    val isResumeCheck = builder.isResumeCheck

    /**
     * 是否不显示引导页
     */
    val isNotShowGuide = builder.isNotShowGuide

    /**
     * 是否是特殊请求
     */
    val isSpecialRequest = builder.isSpecialRequest

    val callback = builder.callback
    /**
     * This is still the Builder's lambda. The default one reads the copied Builder's permissions,
     * not this config's clone.
     */
    val statusSupplier = builder.statusSupplier

    /**
     * Exposes the Builder's mode under this name.
     */
    val index = builder.mode

    fun hasPermissions(): Boolean {
        return permissions.isNotEmpty()
    }

    override fun toString(): String {
        return "PrConfig(uid=$uid, packageName='$packageName', permissions=${Arrays.toString(permissions)}, " +
                "isShowCancelBtn=$isShowCancelBtn, isCancelable=$isCancelable, isShowJumpCancelBtn=$isShowJumpCancelBtn, " +
                "isJumpCancelable=$isJumpCancelable, isKillGms=$isKillGms, isResumeCheck=$isResumeCheck, " +
                "isNotShowGuide=$isNotShowGuide, isSpecialRequest=$isSpecialRequest, callback=$callback, " +
                "statusSupplier=$statusSupplier, index=$index)"
    }

    /**
     * Fluent builder: every setter returns this, and the properties can be changed only through
     * those setters.
     */
    class Builder {

        var uid = 0
            private set
        var packageName = ""
            private set
        var permissions = arrayOf<String>()
            private set
        var isShowCancelBtn = false
            private set
        var isCancelable = false
            private set
        var isShowJumpCancelBtn = false
            private set
        var isJumpCancelable = false
            private set
        var isKillGms = false
            private set
        var isResumeCheck = false
            private set
        var isNotShowGuide = false
            private set
        var isSpecialRequest = false
            private set
        /**
         * PrConfig's constructor reads this, so passing a Builder to PrConfig before withCallback
         * throws UninitializedPropertyAccessException. build always sets it first.
         */
        lateinit var callback: (PrResult) -> Unit

        /**
         * Reads permissions when invoked, so it reflects the latest setPermissions on this
         * builder.
         */
        private val defaultStatusSupplier: (Context) -> Boolean = { PermissionUtil.hasAllPermissions(it, permissions) }

        /**
         * The default captures the builder it was created in. copy passes only a custom supplier
         * along, so a copied builder's default checks its own permissions.
         */
        var statusSupplier: (Context) -> Boolean = defaultStatusSupplier
            private set

        var mode = 0
            private set

        fun setUid(uid: Int): Builder {
            this.uid = uid
            return this
        }

        fun setPackageName(packageName: String): Builder {
            this.packageName = packageName
            return this
        }

        fun setPermissions(vararg permissions: String): Builder {
            // Copies into a new array so the caller's vararg array is not kept.
            this.permissions = permissions.map { it }.toTypedArray()
            return this
        }

        fun setShowCancelBtn(showCancelBtn: Boolean): Builder {
            this.isShowCancelBtn = showCancelBtn
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            isCancelable = cancelable
            return this
        }

        fun setShowJumpCancelBtn(showJumpCancelBtn: Boolean): Builder {
            this.isShowJumpCancelBtn = showJumpCancelBtn
            return this
        }

        fun setJumpCancelable(jumpCancelable: Boolean): Builder {
            isJumpCancelable = jumpCancelable
            return this
        }

        fun setKillGms(killGms: Boolean): Builder {
            this.isKillGms = killGms
            return this
        }

        fun setResumeCheck(resumeCheck: Boolean): Builder {
            this.isResumeCheck = resumeCheck
            return this
        }

        fun setNotShowGuide(notShowGuide: Boolean): Builder {
            this.isNotShowGuide = notShowGuide
            return this
        }

        fun setSpecialRequest(storageSpecial: Boolean): Builder {
            this.isSpecialRequest = storageSpecial
            return this
        }

        /**
         * The default packageName replaces the template's. For example, a mode 3 item for
         * com.instagram.android built with no arguments carries com.matrix.clone.
         */
        fun build(
            uid: Int = 0,
            packageName: String = "com.matrix.clone",
            isSpecialRequest: Boolean = false,
            callback: (PrResult) -> Unit = {},
        ): PrConfig {
            // Works on a copy, so a shared template can be built again and again without keeping
            // an earlier caller's callback or uid.
            return copy()
                .setUid(uid)
                .setPackageName(packageName)
                .setSpecialRequest(isSpecialRequest)
                .withCallback(callback)
                .let(::PrConfig)
        }

        /**
         * Every field except callback is carried over; the callback is set only through build or
         * withCallback.
         */
        fun copy(): Builder {
            return Builder()
                .setUid(uid)
                .setPackageName(packageName)
                .setPermissions(*permissions)
                // 权限弹框界面按钮设置
                .setShowCancelBtn(isShowCancelBtn)
                .setCancelable(isCancelable)
                .setShowJumpCancelBtn(isShowJumpCancelBtn)
                .setJumpCancelable(isJumpCancelable)
                // 选项控制
                .setKillGms(isKillGms)
                // 恢复检查
                .setResumeCheck(isResumeCheck)
                // 不显示引导页
                .setNotShowGuide(isNotShowGuide)
                .setSpecialRequest(isSpecialRequest)
                .apply { if (this@Builder.statusSupplier !== this@Builder.defaultStatusSupplier) setStatusSupplier(this@Builder.statusSupplier) }
                .setMode(mode)
        }

        fun setStatusSupplier(statusSupplier: (Context) -> Boolean): Builder {
            this.statusSupplier = statusSupplier
            return this
        }

        fun withCallback(callback: (PrResult) -> Unit): Builder {
            this.callback = callback
            return this
        }

        fun setMode(mode: Int): Builder {
            this.mode = mode
            return this
        }
    }

    companion object {
        /**
         * A fresh Builder built with defaults: no permissions, mode 0, packageName
         * com.matrix.clone and a no-op callback.
         */
        private val DEFAULT = Builder().build()
    }
}
