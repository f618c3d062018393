/*
 * Serializable payment settings that pair an environment with a merchant string; neither field has
 * a default, so both must be present.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.payment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PaymentConfigApi(
    val environment: PaymentEnvironment,
    val merchant: String,
) : NetworkModel
