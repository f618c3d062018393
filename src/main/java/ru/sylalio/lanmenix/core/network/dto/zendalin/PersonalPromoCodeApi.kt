/*
 * Holds one personal promo code as kotlinx.serialization reads it from the network, with
 * snake_case JSON keys mapped through SerialName; every property has a default, so absent keys
 * decode to empty, zero or false values.
 */
package ru.sylalio.lanmenix.core.network.dto.zendalin

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * loadTimestamp is Contextual, so the Json instance needs a Date serializer in its
 * SerializersModule, and an absent key defaults to the object's creation time.
 */
@Serializable
data class PersonalPromoCodeApi(
    var code: String = "",
    var id: Int = 0,
    var status: String = "",
    var title: String = "",
    var description: String = "",
    @SerialName("available_date_from")
    var dateFrom: String = "",
    @SerialName("available_date_to")
    var dateTo: String = "",
    var used: Boolean = false,
    @SerialName("used_date")
    var usedDate: String = "",
    var discount: Double = 0.0,
    @Contextual
    var loadTimestamp: Date = Date(),
    @SerialName("badge_text")
    var badgeText: String = "",
    @SerialName("discount_amount")
    var discountAmount: DiscountAmountApi = DiscountAmountApi()
) : NetworkModel
