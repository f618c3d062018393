/*
 * Serializable offer suggestion whose properties map to snake_case JSON keys, with is_context read
 * into isContext.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * No field has a default, so every one of the four keys must appear in the payload.
 */
@Serializable
data class SuggestOfferApi(
    @SerialName("id") val id: Int,
    @SerialName("name") val name: String,
    @SerialName("price") val price: Double,
    @SerialName("is_context") val isContext: Boolean,
) : NetworkModel
