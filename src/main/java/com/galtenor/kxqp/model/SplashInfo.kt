/*
 * Gson model of one splash entry: media URLs, click target, texts and a countdown. isImageOnly
 * classifies the media from the two URL fields. equals and hashCode cover all eleven fields,
 * including the private place list, so two entries compare by content.
 */
package com.galtenor.kxqp.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class SplashInfo {

    @SerializedName("game_id")
    val gameId = 0

    /**
     * Private and not exposed, yet still part of equals, hashCode and toString.
     */
    @SerializedName("place_id")
    private val positionIdList: List<Int> = emptyList()

    /**
     * 1：图片
     * 2：视频
     * */
    @SerializedName("type")
    val type = 0

    @SerializedName("icon_url")
    val iconUrl = ""

    @SerializedName("img_url")
    val imageUrl = ""

    @SerializedName("video_url")
    val videoUrl = ""

    @SerializedName("click_url")
    val clickUrl = ""

    @SerializedName("click_pkg")
    val clickPkg = ""

    @SerializedName("description")
    val description = ""

    @SerializedName("call_to_action")
    val callToAction = ""

    /**
     * 策略地址的倒计时时间。
     */
    @SerializedName("close_time_out")
    val closeTimeout = 0

    /**
     * TextUtils.isEmpty treats null and zero length alike; for example imageUrl a.jpg with no
     * videoUrl gives true, while setting both URLs gives false.
     */
    val isImageOnly: Boolean
        get() = !TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(videoUrl)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The classes must match exactly, so a subclass instance never equals a SplashInfo.
        if (other?.javaClass != SplashInfo::class.java) {
            return false
        }
        other as SplashInfo
        if (gameId != other.gameId) {
            return false
        }
        if (positionIdList != other.positionIdList) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (videoUrl != other.videoUrl) {
            return false
        }
        if (clickUrl != other.clickUrl) {
            return false
        }
        if (clickPkg != other.clickPkg) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (callToAction != other.callToAction) {
            return false
        }
        // Last of the eleven field checks; any earlier difference has already returned false.
        return (closeTimeout == other.closeTimeout)
    }

    override fun hashCode(): Int {
        // Starts from gameId and folds in each later field with factor 31, in the same order
        // equals checks them; type and closeTimeout are added as raw ints.
        var result = gameId
        result = 31 * result + positionIdList.hashCode()
        result = 31 * result + type
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + clickUrl.hashCode()
        result = 31 * result + clickPkg.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + callToAction.hashCode()
        result = 31 * result + closeTimeout
        return result
    }

    override fun toString(): String {
        return "SplashInfo(gameId=$gameId, positionIdList=$positionIdList, type=$type, iconUrl='$iconUrl', imageUrl='$imageUrl', videoUrl='$videoUrl', clickUrl='$clickUrl', clickPkg='$clickPkg', description='$description', callToAction='$callToAction', closeTimeout=$closeTimeout)"
    }
}
