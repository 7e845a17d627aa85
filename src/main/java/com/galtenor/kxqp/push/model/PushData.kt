/*
 * Models a push notification payload that is either decoded from an Intent extra or built locally,
 * and keeps a static map from each instance's integer uniqueId to that instance. fromIntent reads
 * the "zm_notification_data" extra. parse decrypts it with Base64Util, maps the JSON with Gson,
 * derives uniqueId and a kind, and the result is cached. Later, the "push_unique_id" int extra
 * finds or removes that cached object. Empty input returns the shared EMPTY instance, and a
 * non-empty serverStr is parsed lazily into PushDataBi.
 */
package com.galtenor.kxqp.push.model

import android.content.Intent
import android.text.TextUtils
import androidx.annotation.Keep
import annotations.Skip
import com.galtenor.kxqp.util.Base64Util
import com.galtenor.kxqp.util.GsonUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import helper.nonNull
import java.io.Serializable

class PushData : Serializable {
    /**
     * Set to the wall-clock millis when the instance is constructed. It feeds uniqueId and, in
     * create, the id, but equals and hashCode leave it out.
     */
    @Keep
    @Skip
    val createTime = System.currentTimeMillis()

    @SerializedName("id")
    var id: String? = null

    /**
     * 0未知
     * 1VIP
     * 2VIP弹框
     * 3直接跳转应用
     */
    @SerializedName("type")
    var type = 0

    /**
     * 1通过ID匹配的推送
     * 2其他推送
     * 3服务器下发的推送
     * 4本地创建
     */
    @Keep
    @Skip
    var kind = 0

    @SerializedName("title")
    var title = ""

    @SerializedName("content")
    var content = ""

    /**
     * 点击后打开的链接
     */
    @SerializedName("click_url")
    var clickUrl: String? = null

    /**
     * 点击跳转的包名
     */
    @SerializedName("click_pkg")
    var clickPkg: String? = null

    @SerializedName("uid")
    var uid = 0

    /**
     * Used to identify notifications.
     */
    @Keep
    @Skip
    var uniqueId = 0
        /**
         * Only updateUniqueId changes it, so it stays 0 until that runs; 0 is also the value the
         * intent lookups fall back to when the extra is absent.
         */
        private set

    @SerializedName("serverStr")
    var serverStr: String = ""
        /**
         * Kotlin code can't assign it here, so it gets a value only when Gson fills the object
         * from JSON; a non-empty value makes parse set kind to 3.
         */
        private set

    /**
     * @return 是否为服务器上下发的推送数据
     */
    val isServerPush: Boolean
        get() = kind == 3

    constructor()

    /**
     * Compares every serialized field plus uniqueId. createTime and kind are ignored, so two
     * instances that differ only in those count as equal, and isEmpty depends on that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PushData
        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (clickUrl != other.clickUrl) return false
        if (clickPkg != other.clickPkg) return false
        if (uid != other.uid) return false
        if (uniqueId != other.uniqueId) return false
        if (serverStr != other.serverStr) return false
        return true
    }

    /**
     * 更新 id 后需要同步调用以更新 uniqueId
     */
    fun updateUniqueId(): PushData {
        // Example: id "42" with createTime 1000 hashes the string "#421000"; a null id is rendered
        // as "null" in the template, giving "#null1000".
        uniqueId = ("#$id$createTime").hashCode()
        return this
    }

    /**
     * Mirrors equals field for field with the 31 multiplier, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + type
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        result = 31 * result + (clickPkg?.hashCode() ?: 0)
        result = 31 * result + uid
        result = 31 * result + uniqueId
        result = 31 * result + serverStr.hashCode()
        return result
    }

    /**
     * True only for kind 1 and kind 3; kind 2 and locally created kind 4 return false.
     */
    fun isJumpable(): Boolean {
        return isIdPush || isServerPush
    }

    /**
     * @return 是否为通过ID匹配下发的推送数据
     */
    val isIdPush: Boolean
        get() = kind == 1

    /**
     * Any type outside 1..7, including the default 0, gives TYPE_UNKNOWN.
     */
    val typeName: String
        get() = when (type) {
            1 -> "TYPE_VIP"
            2 -> "TYPE_VIP_DIALOG"
            3 -> "TYPE_START_APP"
            4 -> "TYPE_MAIN"
            5 -> "TYPE_WEB"
            6 -> "TYPE_ADD_AND_START"
            7 -> "TYPE_DISCOUNT_VIP_DIALOG"
            else -> "TYPE_UNKNOWN"
        }

    /**
     * Parsed at most once, on the first read of bi, and that result, including null, is reused on
     * every later read.
     */
    private val biData = lazy { parseBi() }

    private fun parseBi(): PushDataBi? {
        var ret: PushDataBi? = null
        try {
            // Gson returns null for an empty serverStr, and malformed JSON is caught below, so bi
            // is null in both cases.
            ret = GsonUtils.plainGson.fromJson(serverStr, PushDataBi::class.java)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
        return ret
    }

    val bi: PushDataBi?
        get() = biData.value

    override fun toString(): String {
        return "PushData(id=$id, type=$type, title=$title, content=$content, clickUrl=$clickUrl, clickPkg=$clickPkg, uid=$uid, uniqueId=$uniqueId, serverStr='$serverStr')"
    }

    /**
     * Uses equals, so any instance whose compared fields all match EMPTY's also reports empty.
     */
    val isEmpty: Boolean
        get() = this == EMPTY

    companion object {
        /**
         * Keyed by uniqueId; fromIntent and create fill it, findFromIntent reads it and
         * removeFromIntent drains it. A second object with the same uniqueId replaces the first.
         */
        private val cache = HashMap<Int, PushData>()
        val EMPTY = PushData()

        /**
         * 解密并解析推送数据，失败时返回 EMPTY
         */
        private fun parse(data: String?): PushData {
            if (TextUtils.isEmpty(data)) {
                return EMPTY
            }
            val plain = Base64Util.decrypt(data)
            val parsed = try {
                GsonUtils.plainGson.fromJson(plain, PushData::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            val ret = parsed.nonNull(EMPTY)
            ret.updateUniqueId()
            // serverStr wins over id. For example, serverStr "" with id "a" gives kind 1, and both
            // empty gives kind 2.
            ret.kind = if (!TextUtils.isEmpty(ret.serverStr)) {
                3
            } else if (!TextUtils.isEmpty(ret.id)) {
                1
            } else {
                2
            }
            return ret
        }

        private fun getNotificationData(intent: Intent): String? {
            return intent.getStringExtra("zm_notification_data")
        }

        private fun getUniqueIdExtra(intent: Intent): Int {
            return intent.getIntExtra("push_unique_id", 0)
        }

        /**
         * 从Intent中获取PushData
         */
        fun fromIntent(intent: Intent): PushData {
            val data = getNotificationData(intent)
            // This early return keeps a missing extra from being cached as EMPTY under its
            // uniqueId.
            if (TextUtils.isEmpty(data)) {
                return EMPTY
            }
            val ret = parse(data)
            // Stored so that a later Intent carrying only the push_unique_id int extra can find or
            // remove this object.
            cache[ret.uniqueId] = ret
            return ret
        }

        fun findFromIntent(intent: Intent): PushData {
            // A missing extra reads as 0, so unless something is stored under key 0, EMPTY comes
            // back.
            return findByUniqueId(getUniqueIdExtra(intent))
        }

        fun removeFromIntent(intent: Intent): PushData {
            return removeByUniqueId(getUniqueIdExtra(intent))
        }

        private fun removeByUniqueId(uniqueId: Int): PushData {
            // Returns the removed object, or EMPTY if nothing was stored under that id.
            return cache.remove(uniqueId).nonNull(EMPTY)
        }

        private fun findByUniqueId(uniqueId: Int): PushData {
            return cache[uniqueId].nonNull(EMPTY)
        }

        /**
         * Builds a local notification: the id is the creation millis as text, type is 3 and kind
         * is 4. Caching it also sets uniqueId.
         */
        fun create(uid: Int, packageName: String, title: String, content: String): PushData {
            val ret = PushData()
            ret.id = ret.createTime.toString()
            ret.type = 3
            ret.kind = 4
            ret.clickPkg = packageName
            ret.uid = uid
            ret.title = title
            ret.content = content
            cache(ret)
            return ret
        }

        private fun cache(pushData: PushData) {
            // uniqueId must be computed before it is used as the key, because a fresh object still
            // holds 0.
            pushData.updateUniqueId()
            cache[pushData.uniqueId] = pushData
        }
    }
}
