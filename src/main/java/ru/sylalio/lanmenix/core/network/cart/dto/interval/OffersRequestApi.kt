/*
 * Serializable offer entry for a request; offersId is written under the JSON key "code" and
 * isExpired under "is_expired".
 */
package ru.sylalio.lanmenix.core.network.cart.dto.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OffersRequestApi(
    @SerialName("code") val offersId: String,
    @SerialName("is_expired") val isExpired: Boolean,
    val quantity: Int,
    val preorder: Boolean
)
