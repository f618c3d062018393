/*
 * Carries delivery pricing decoded from JSON, mapping snake_case keys onto Kotlin properties.
 */
package ru.sylalio.lanmenix.core.network.dto.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * All fields default to null, so responses missing any key still decode.
 */
@Serializable
data class SberPrimeDeliveryInfoApi(
    @SerialName("free_from")
    val freeFrom: Double? = null,
    @SerialName("free_disabled")
    val freeDisabled: Boolean? = null,
    val price: Double? = null,
) : NetworkModel
