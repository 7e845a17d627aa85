/*
 * Changes each ResolveInfo in place and returns the same list; an entry without activityInfo keeps
 * its existing resolvePackageName.
 */
package extensions

import android.content.pm.ResolveInfo

/**
 * Marks each resolved entry with the package of the activity it resolved to, so a share list
 * can match entries to installed apps by resolvePackageName.
 */
fun List<ResolveInfo>.parse(): List<ResolveInfo> = onEach {
    it.resolvePackageName = it.activityInfo?.packageName ?: it.resolvePackageName
}
