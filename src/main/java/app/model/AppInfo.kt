/*
 * Describes one app entry, either recommended (the default type) or installed, and converts it
 * into the AppRecord and GameDetail objects used elsewhere. fromApplicationInfo builds a
 * recommended entry from the package manager, with pinyin sort letters and an icon path but no
 * icon loaded. toRecord and toRecordFallback differ only in where the APK path comes from and in
 * the "6" or "5" tag. The three toTask methods differ only in the integer they pass (6, 5 or 1),
 * and only primary and secondary set sortOrder to the uid. Equality depends on type, packageName
 * and appName alone.
 */
package app.model

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import app.applist.GameDetail
import app.applist.PinyinHelper
import appinfo.AppInfo as AppRecord
import com.galtenor.kxqp.util.DeviceInfoUtil
import com.galtenor.kxqp.util.GamePluginUtils
import com.galtenor.kxqp.util.MultiAppManager
import java.io.Serializable

/**
 * gameId defaults to the decimal hashCode of appName followed by packageName, the gid that
 * AppListManager.buildAppInfo writes to the list file, so it can be negative. For example, appName
 * "b" and packageName "a" give "ba", 98 * 31 + 97 = 3135, so gameId is "3135".
 */
class AppInfo(
    private val type: Int = TYPE_RECOMMEND,
    val packageName: String,
    val appName: String = "",
    var icon: Drawable? = null,
    val iconSavePath: String,
    val sort: SortInfo = SortInfo(""),
    private val gameId: String = "${appName + packageName}".hashCode().toString()
) : Serializable {
    companion object {
        const val TYPE_INSTALLED = 1
        /**
         * Private, so outside code can get an installed entry only through asInstalled.
         */
        private const val TYPE_RECOMMEND = 2

        fun fromApplicationInfo(context: Context, applicationInfo: ApplicationInfo): AppInfo {
            val appName = applicationInfo.loadLabel(context.packageManager).toString()
            val packageName = applicationInfo.packageName
            val iconSavePath = DeviceInfoUtil.getIconPath(context, applicationInfo.packageName)

            // Sort letters come from the app label, not the package name.
            val sort = PinyinHelper.getInstance().getSortLetters(appName)
            return AppInfo(
                TYPE_RECOMMEND,
                packageName,
                appName,
                sort = SortInfo(sort),
                iconSavePath = iconSavePath
            )
        }
    }

    /**
     * Passing gameId through keeps an id that was given explicitly; it would otherwise be
     * recomputed from appName + packageName.
     */
    fun copyWithoutIcon() = AppInfo(
        type, packageName, appName, iconSavePath = iconSavePath,
        sort = sort, gameId = gameId
    )

    /**
     * Because equals compares type, the installed copy is not equal to a recommended original with
     * the same package and name.
     */
    fun asInstalled() = AppInfo(
        TYPE_INSTALLED, packageName, appName, icon, iconSavePath,
        sort, gameId
    )

    fun isInstalled() = type == TYPE_INSTALLED

    fun toRecord(context: Context, uid: Int = 0): AppRecord {
        // BitmapFactory.decodeFile gives null when the file at iconSavePath is missing or cannot
        // be decoded, so the record's bitmap can be null.
        val appRecord = AppRecord(
            null, packageName, appName, BitmapFactory.decodeFile(iconSavePath),
            iconSavePath, MultiAppManager.getApkDirChecked(context, packageName),
            "", "6",
            gameId, 0L
        )
        // The uid is set after construction and is 0 when the caller passes none.
        appRecord.uid = uid
        return appRecord
    }

    fun toRecordFallback(context: Context, uid: Int = 0): AppRecord {
        val appRecord = AppRecord(
            null, packageName, appName, BitmapFactory.decodeFile(iconSavePath),
            iconSavePath, GamePluginUtils.getApkPath(context, packageName),
            "", "5",
            gameId, 0L
        )
        appRecord.uid = uid
        return appRecord
    }

    /**
     * icon, iconSavePath, sort and gameId are ignored, and the javaClass check means a subclass
     * instance never equals an AppInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppInfo

        if (type != other.type) return false
        if (packageName != other.packageName) return false
        if (appName != other.appName) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal entries hash alike.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + packageName.hashCode()
        result = 31 * result + appName.hashCode()
        return result
    }


    fun toTaskPrimary(uid: Int, apkPath: String): GameDetail {
        return GameDetail(
            gameId,
            packageName,
            appName,
            "",
            6,
            1,
            apkPath,
            "",
            0,
            "",
            "1",
            "0",
            iconSavePath,
            0
        ).apply {
            // The uid is stored as sortOrder; toTaskDefault leaves sortOrder unset.
            sortOrder = uid
        }
    }

    fun toTaskSecondary(uid: Int, apkPath: String): GameDetail {
        return GameDetail(
            gameId,
            packageName,
            appName,
            "",
            5,
            1,
            apkPath,
            "",
            0,
            "",
            "1",
            "0",
            iconSavePath,
            0
        ).apply {
            sortOrder = uid
        }
    }

    fun toTaskDefault(apkPath: String): GameDetail {
        return GameDetail(
            gameId,
            packageName,
            appName,
            "",
            1,
            1,
            apkPath,
            "",
            0,
            "",
            "1",
            "0",
            iconSavePath,
            0
        )
    }

    override fun toString(): String {
        return "AppInfo{" +
            "type=" + type +
            ", packageName='" + packageName + '\'' +
            ", appName='" + appName + '\'' +
            ", icon=" + icon +
            ", iconSavePath='" + iconSavePath + '\'' +
            ", gameId='" + gameId + '\'' +
            ", sort=" + sort +
            '}'
    }

    /**
     * isFirst and isLast start false and are never set in this class; they are not part of the
     * constructor.
     */
    class SortInfo(val sortLetter: String) : Serializable {
        var isFirst = false
        var isLast = false

        override fun toString(): String {
            return "Sort{" +
                "sortLetter='" + sortLetter + '\'' +
                ", isFirst=" + isFirst +
                ", isLast=" + isLast +
                '}'
        }
    }
}
