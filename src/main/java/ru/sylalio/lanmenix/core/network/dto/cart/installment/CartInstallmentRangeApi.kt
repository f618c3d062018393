/*
 * Carries an integer from/to pair for cart installments; missing keys decode as 0.
 */
package ru.sylalio.lanmenix.core.network.dto.cart.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartInstallmentRangeApi(
    val from: Int = 0,
    val to: Int = 0,
) : NetworkModel
