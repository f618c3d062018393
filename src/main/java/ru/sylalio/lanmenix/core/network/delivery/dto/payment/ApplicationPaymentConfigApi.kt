/*
 * Serializable model that nests the payment settings under an android key and is marked as a
 * network model.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.payment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ApplicationPaymentConfigApi(
    val android: PaymentConfigApi,
) : NetworkModel
