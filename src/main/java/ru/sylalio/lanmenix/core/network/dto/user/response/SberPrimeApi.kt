/*
 * Subscription details decoded from a response with kotlinx.serialization; every field has a
 * default, so missing keys become empty strings or null.
 */
package ru.sylalio.lanmenix.core.network.dto.user.response

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Because expire is Contextual, the Json instance must register a serializer for java.util.Date,
 * or encoding and decoding this class fail.
 */
@Serializable
data class SberPrimeApi(
    @Contextual
    val expire: Date? = null,
    @SerialName("subscription_type")
    val subscriptionType: String = "",
    val image: String = "",
    @SerialName("image_short")
    val imageShort: String = "",
    val privilege: String = "",
    @SerialName("manage_link")
    val manageLink: String = "",
    @SerialName("delivery")
    val deliveryInfo: SberPrimeDeliveryInfoApi? = null,
    val cashback: String = "",
) : NetworkModel
