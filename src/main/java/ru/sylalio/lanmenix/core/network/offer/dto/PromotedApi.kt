/*
 * Decodes a promoted entry: an offer id read from "offer_id", and a title.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A missing offer_id decodes as -1, and a missing title as an empty string.
 */
@Serializable
data class PromotedApi(
    @SerialName("offer_id")
    val offerId: Int = -1,
    val title: String = "",
) : NetworkModel
