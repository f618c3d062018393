/*
 * Serializable wrapper that holds only the Android payment settings, read from a field named
 * android.
 */
package ru.sylalio.lanmenix.core.network.dto.order.payment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ApplicationPaymentConfigApi(
    val android: PaymentConfigApi,
) : NetworkModel
