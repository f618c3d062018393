/*
 * Carries a discount's amount and type, mapped to the JSON keys "amount" and "type".
 */
package ru.sylalio.lanmenix.core.network.branonex.dto.promocode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults make both keys optional when decoding.
 */
@Serializable
data class DiscountAmountApi(
    @SerialName(value = "amount")
    var amount: Int = 0,
    @SerialName(value = "type")
    var type: String = ""
): NetworkModel
