/*
 * Checks and requests a vendor permission that is needed only when the manufacturer matches
 * "VIVO". getStatus reads this package's row from the vendor permission provider and maps its
 * currentstate value to a status. Any exception returns the base status, 0. getRequestIntent
 * passes two vendor permission screens, in order, to the inherited buildIntent.
 */
package app.permission2

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.devicematch.ManufacturerMatcher
import function.IntentSupplier
import java.util.Arrays

class VivoPermissionChecker : PermissionVendorBase() {

    @SuppressLint("Range")
    override fun getStatus(context: Context): Int {
        var currentState = 0
        try {
            val uri: Uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
            val selection = "pkgname = ?"
            val selectionArgs = arrayOf(context.packageName)
            // A null cursor leaves currentState at 0, which maps to 2 below.
            val cursor = context.contentResolver.query(uri, null, selection, selectionArgs, null)
            if (cursor != null) {
                // An empty cursor also gives 0. A missing column makes getColumnIndex return -1,
                // getInt then throws, and the catch returns the base status.
                currentState = if (cursor.moveToFirst()) {
                    cursor.getInt(cursor.getColumnIndex("currentstate"))
                } else {
                    0
                }
                cursor.close()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return super.getStatus(context)
        }

        // For example, currentstate 0 gives 2, 1 gives 1, and 2 gives 0.
        return when (currentState) {
            0 -> 2
            1 -> 1
            else -> 0
        }
    }

    override fun getRequestIntent(context: Context): Intent? {
        return buildIntent(
                context,
                Arrays.asList(
                        IntentSupplier {
                            val intent = Intent()
                            intent.component = ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                            )
                            intent.putExtra("packagename", context.packageName)
                            intent
                        },
                        IntentSupplier {
                            val intent = Intent()
                            intent.component = ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.PurviewTabActivity"
                            )
                            intent.putExtra("packagename", context.packageName)
                            intent.putExtra("tabId", 1)
                            intent
                        }
                )
        )
    }

    override val isRequired: Boolean get() {
        return ManufacturerMatcher.isManufacturer("VIVO")
    }
}
