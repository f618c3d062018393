/*
 * Loyalty balance response decoded from JSON keys in snake_case, exposing the balance, an optional
 * state and an optional message.
 */
package ru.sylalio.lanmenix.core.network.dto.bonus.sber

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only sberBalance has no default, so decoding fails when sber_balance is missing, while absent
 * sber_state or message become null.
 */
@Serializable
data class UserLoyaltyResponse(
    @SerialName("sber_balance")
    val sberBalance: Int,
    @SerialName("sber_state")
    val sberState: String? = null,
    @SerialName("message")
    val message: String? = null,
): NetworkModel
