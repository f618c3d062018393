/*
 * Lists fast delivery states that kotlinx.serialization reads and writes by their @SerialName
 * strings, so "start" decodes to ADDRESS_NOT_CHOSEN.
 */
package ru.sylalio.lanmenix.core.model.enums.fast_delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FastDeliveryStatus {
    @SerialName("disabled") DISABLED,
    @SerialName("none") NONE,
    @SerialName("start") ADDRESS_NOT_CHOSEN,
    @SerialName("sleep") SLEEP,
    @SerialName("down") DOWN,
    @SerialName("finish") UP,
}
