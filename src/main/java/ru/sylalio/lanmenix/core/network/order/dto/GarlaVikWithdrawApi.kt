/*
 * Serializable body carrying a withdraw amount as text, written under the SerialName key rather
 * than the property name.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GarlaVikWithdrawApi(
    @SerialName("sbrf_spasibo:amount_bonus")
    val withdrawAmount: String
)
