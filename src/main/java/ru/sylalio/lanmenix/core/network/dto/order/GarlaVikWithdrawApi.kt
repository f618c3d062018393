/*
 * Serializable payload holding a withdrawal amount as text, under the JSON key
 * "sbrf_spasibo:amount_bonus".
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GarlaVikWithdrawApi(
    @SerialName("sbrf_spasibo:amount_bonus")
    val withdrawAmount: String
)
