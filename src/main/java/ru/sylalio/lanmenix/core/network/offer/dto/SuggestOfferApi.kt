/*
 * Holds one suggested offer decoded from JSON; only is_context is renamed from its snake_case key.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * No field has a default, so all four keys are required.
 */
@Serializable
data class SuggestOfferApi(
    val id: Int,
    val name: String,
    val price: Double,
    @SerialName("is_context")
    val isContext: Boolean
) : NetworkModel
