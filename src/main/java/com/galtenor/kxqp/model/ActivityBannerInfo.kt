/*
 * Gson model of a banner with image URLs, a click URL, a title and a description, all private and
 * nullable. equals and hashCode compare the image array by content, not by reference, so two
 * separately parsed copies of the same banner are equal and collapse into one entry in a set or
 * map.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

class ActivityBannerInfo {

    @SerializedName("img_url")
    private var imageUrl: Array<String>? = null

    @SerializedName("click_url")
    private var clickUrl: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("description")
    private var description: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ActivityBannerInfo

        // Two null arrays count as equal; a null array and a non-null one never do.
        if (imageUrl != null) {
            if (other.imageUrl == null || !imageUrl.contentEquals(other.imageUrl)) {
                return false
            }
        } else if (other.imageUrl != null) {
            return false
        }

        if (clickUrl != other.clickUrl) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode matches the content-based equals, e.g. two distinct arrays both holding
        // "a" give the same hash.
        var result = imageUrl?.contentHashCode() ?: 0
        result = 31 * result + (clickUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityBannerInfo(imageUrl=${imageUrl?.contentToString()}, clickUrl=$clickUrl, title=$title, description=$description)"
    }
}
