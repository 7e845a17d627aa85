/*
 * Gson classes for the reward-video event. RewardRuleInfo, RewardPlace and RewardRule come from
 * the server, and RewardUserData carries the user's counters. RewardGetVipBean combines one
 * RewardRule with the rights of a place into a request. Every class except RewardGetVipBean gives
 * each field a default, so a response that lacks keys still parses.
 */
package com.galtenor.kxqp.model

import com.google.gson.annotations.SerializedName

/**
 * Reward event from the server: its id, the places that lead to it and the exchange rules.
 */
data class RewardRuleInfo(
    @SerializedName("event_id") val eventId: String = "",
    @SerializedName("places") val places: Array<RewardPlace>? = null,
    @SerializedName("rules") val rules: Array<RewardRule> = emptyArray(),
) {
    /**
     * A data class's generated equals compares arrays by reference, so this override compares
     * their contents. A null places counts as equal to an empty one, so two infos that differ only
     * in this are equal.
     */
    override fun equals(other: Any?): Boolean = other is RewardRuleInfo && eventId == other.eventId &&
            (places ?: emptyArray()).contentEquals(other.places ?: emptyArray()) && rules.contentEquals(other.rules)

    /**
     * Combines the hashes of the three parts that equals compares, using the usual 31 multiplier;
     * the arrays are hashed by content, not by reference.
     */
    override fun hashCode(): Int = 31 * (31 * eventId.hashCode() + (places?.contentHashCode() ?: 0)) + rules.contentHashCode()
}

/** Where the reward entry shows: its rights (2 no ads, 3 more clones, 4 private zone, 1 all), texts and icon. */
data class RewardPlace(
    @SerializedName("place_id") val placeId: Int = 0,
    @SerializedName("rights") val rights: Int = 0,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("icon_name") val iconName: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("rule_text") val ruleText: String? = null,
)

/** Videos to watch for rights of so many seconds. */
data class RewardRule(
    @SerializedName("rule_id") val ruleId: Int = 0,
    @SerializedName("video_num") val videoNum: Int = 0,
    @SerializedName("rights_time") val rightsTime: Int = 0,
)

/** The user's counters for the event; statusCode 1 means the event runs, 0 that it has ended. */
data class RewardUserData(
    @SerializedName("status_code") val statusCode: Int = 0,
    @SerializedName("watch_limit") val watchLimit: Int = 0,
    @SerializedName("watched") val watched: Int = 0,
    @SerializedName("left_exchange") val leftExchange: Int = 0,
)

/** A redeem request: the rule chosen and what it grants. */
data class RewardGetVipBean(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("rights") val rights: Int,
    @SerializedName("rule_id") val ruleId: Int,
    @SerializedName("video_num") val videoNum: Int,
    @SerializedName("rights_time") val rightsTime: Int,
)
