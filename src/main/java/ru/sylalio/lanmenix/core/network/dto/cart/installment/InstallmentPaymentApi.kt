/*
 * Holds one scheduled installment payment as a price and its date text; missing keys decode to
 * zero or empty text.
 */
package ru.sylalio.lanmenix.core.network.dto.cart.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class InstallmentPaymentApi(
    val price: Int = 0,
    val date: String = ""
) : NetworkModel
