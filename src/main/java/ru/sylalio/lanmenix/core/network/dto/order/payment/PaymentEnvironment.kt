/*
 * Payment environment whose serialized values are prod and test rather than the constant names.
 */
package ru.sylalio.lanmenix.core.network.dto.order.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentEnvironment {
    @SerialName("prod") PRODUCTION,
    @SerialName("test") TEST,
}
