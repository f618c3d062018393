/*
 * Holds the server flag for whether the cart can be paid in installments.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartInstallmentApi(
  @SerialName("is_cart_installment_available")
  val isCartInstallmentAvailable: Boolean = false,
) : NetworkModel
