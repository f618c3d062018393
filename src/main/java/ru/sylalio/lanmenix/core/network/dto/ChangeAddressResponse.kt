/*
 * Decodes a response whose required address_id key fills addressId; a missing key fails decoding.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeAddressResponse(
    @SerialName("address_id")
    val addressId: Int,
)
