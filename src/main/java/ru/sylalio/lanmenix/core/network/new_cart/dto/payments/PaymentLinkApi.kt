/*
 * Serializable payment link model; id, text and action each decode as empty strings when missing.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.payments

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PaymentLinkApi(
    val id: String = "",
    val text: String = "",
    val action: String = "",

) : NetworkModel
