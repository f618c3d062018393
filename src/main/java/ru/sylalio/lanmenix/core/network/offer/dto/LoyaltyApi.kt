/*
 * Serializable record pairing an offer ID with its bonus total, plus a helper that indexes a list
 * of these records by offer ID.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LoyaltyApi(
    @SerialName("offer_id") val offerID: Int = 0,
    @SerialName("total_bonus_spasibo") val totalBonusSpasibo: Int = 0,
) : NetworkModel

/**
 * When offer IDs repeat, the last entry wins; records missing offer_id all share key 0.
 */
internal fun List<LoyaltyApi>.toMap(): Map<Int, LoyaltyApi> =
    associateBy { it.offerID }
