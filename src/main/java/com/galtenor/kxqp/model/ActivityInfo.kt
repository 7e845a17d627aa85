/*
 * Gson model of one activity entry for a game: its type, name, static and animated image URLs,
 * click target URL and package, and a sign type. The fields are public @JvmField, so Java callers
 * read and write them directly without getters. equals and hashCode cover all eight fields, so two
 * entries that differ only in signType are distinct.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/**
 * 活动信息
 */
class ActivityInfo {

    /**
     * 游戏id
     */
    @JvmField
    @SerializedName("game_id")
    var gameId: Int = 0

    /**
     * 活动类型
     */
    @JvmField
    @SerializedName("type")
    var type: Int = 0


    /**
     * 活动名称
     */
    @JvmField
    @SerializedName("content")
    var name: String? = null

    /**
     * 活动图片网址
     */
    @JvmField
    @SerializedName("img_url")
    var imageUrl: String? = null

    /**
     * Animated image URL from gif_url; stays null when the key is absent from the JSON.
     */
    @JvmField
    @SerializedName("gif_url")
    var gifUrl: String? = null

    /**
     * 活动点击跳转网址
     */
    @JvmField
    @SerializedName("click_url")
    var clickUrl: String? = null

    /**
     * 活动点击后跳转的包名
     */
    @JvmField
    @SerializedName("click_pkg")
    var clickPkg: String? = null

    /**
     * Integer from sign_type; stays 0 when the key is absent, and nothing in this class interprets
     * it.
     */
    @JvmField
    @SerializedName("sign_type")
    var signType: Int = 0


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityInfo

        if (gameId != other.gameId) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (gifUrl != other.gifUrl) return false
        if (clickUrl != other.clickUrl) return false
        if (clickPkg != other.clickPkg) return false
        if (signType != other.signType) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash starts from gameId and multiplies by 31 per field, adding 0 for null strings; for
        // large ids the product overflows Int and wraps, which still gives a valid hash.
        var result = gameId
        result = 31 * result + type
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (gifUrl?.hashCode() ?: 0)
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        result = 31 * result + (clickPkg?.hashCode() ?: 0)
        result = 31 * result + signType
        return result
    }

    override fun toString(): String {
        return "ActivityInfo(gameId=$gameId, type=$type, name=$name, imageUrl=$imageUrl, gifUrl=$gifUrl, clickUrl=$clickUrl, clickPkg=$clickPkg, signType=$signType)"
    }
}
