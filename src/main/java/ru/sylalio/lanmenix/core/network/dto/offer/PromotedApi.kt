/*
 * Serializable network model of one promoted offer, with offer_id mapped to offerId; when a field
 * is absent, offerId falls back to -1 and title to its default.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PromotedApi constructor(
    @SerialName("offer_id")
    val offerId: Int = -1,
    val title: String = "",
) : NetworkModel
