package app.permission

/**
 * isEnabled and selected are both derived from permissions on each access.
 */
interface PermissionGroup {
    /** 权限类型标识 */
    val id: Int

    /** 是否有选中的权限处理器 */
    val isEnabled: Boolean
        get() = selected != null

    /** 第一个 isRequired 为 true 的权限处理器，没有则为 null */
    val selected: PermissionHandler?
        get() = permissions.firstOrNull { it.isRequired }

    /** 此组中的所有权限处理器 */
    val permissions: List<PermissionHandler>
}
