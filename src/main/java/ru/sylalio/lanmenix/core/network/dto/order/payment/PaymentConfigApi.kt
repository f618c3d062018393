/*
 * Android payment settings: the environment to use and a merchant string, both required when
 * decoded since neither has a default.
 */
package ru.sylalio.lanmenix.core.network.dto.order.payment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PaymentConfigApi(
    val environment: PaymentEnvironment,
    val merchant: String,
) : NetworkModel
