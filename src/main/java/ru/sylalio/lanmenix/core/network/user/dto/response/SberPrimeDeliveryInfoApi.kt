/*
 * Carries delivery price terms read from JSON by kotlinx.serialization, under the snake_case keys
 * given in SerialName.
 */
package ru.sylalio.lanmenix.core.network.user.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field defaults to null, so a response that lacks any of these keys still decodes.
 */
@Serializable
data class SberPrimeDeliveryInfoApi(
    @SerialName("free_from") val freeFrom: Double? = null,
    @SerialName("free_disabled") val freeDisabled: Boolean? = null,
    @SerialName("price") val price: Double? = null
): NetworkModel
