/*
 * Serializable offer payload: offersId travels under the JSON key "code", isExpired under
 * "is_expired", and quantity keeps its own name.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OffersRequestApi(
    @SerialName("code")
    val offersId: String,
    @SerialName("is_expired")
    val isExpired: Boolean,
    val quantity: Int
)
