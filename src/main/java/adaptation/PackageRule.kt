package adaptation

import app.permission.PermissionGroup

/**
 * The permissions a clone of packageName needs before it starts ("com.all.package" matches any
 * package).
 */
data class PackageRule(val packageName: String, val permissions: List<PermissionGroup>)
