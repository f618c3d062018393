/*
 * Serializable discount model whose mutable amount and type have defaults, so decoding still
 * succeeds when either key is missing.
 */
package ru.sylalio.lanmenix.core.network.dto.zendalin

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class DiscountAmountApi(
    var amount: Int = 0,
    var type: String = ""
) : NetworkModel
