/*
 * Payment environment enum whose JSON names differ from its constant names, so values are read and
 * written as "prod" and "test".
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentEnvironment {
    @SerialName("prod") PRODUCTION,
    @SerialName("test") TEST,
}
