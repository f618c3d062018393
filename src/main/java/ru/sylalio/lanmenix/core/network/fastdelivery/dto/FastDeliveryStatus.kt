/*
 * Fast delivery statuses, decoded from each SerialName string rather than the constant name, so
 * start becomes ADDRESS_NOT_CHOSEN and finish becomes UP.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FastDeliveryStatus {
    @SerialName("disabled")
    DISABLED,

    @SerialName("none")
    NONE,

    @SerialName("start")
    ADDRESS_NOT_CHOSEN,

    @SerialName("sleep")
    SLEEP,

    @SerialName("down")
    DOWN,

    @SerialName("finish")
    UP,
}
