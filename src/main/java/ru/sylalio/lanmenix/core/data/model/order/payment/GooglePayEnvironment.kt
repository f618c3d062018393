/*
 * Names the Google Pay environment, serialized as the strings prod or test.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GooglePayEnvironment {
    @SerialName("prod")PRODUCTION,
    @SerialName("test")TEST,
}
