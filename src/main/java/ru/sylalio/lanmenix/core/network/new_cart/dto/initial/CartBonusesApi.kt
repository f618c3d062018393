/*
 * Carries one cart bonus, a type text and an integer value, through kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.initial

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A JSON object without these keys decodes to an empty type and a value of zero.
 */
@Serializable
data class CartBonusesApi(
    @SerialName("type") val type: String = "",
    @SerialName("value") val value: Int = 0
) : NetworkModel
