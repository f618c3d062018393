/*
 * Describes one serializable record pairing a date with an amount read from the "value" key; both
 * fields fall back to defaults when missing.
 */
package ru.sylalio.lanmenix.core.network.dto.branonex

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * Decoding the date needs a Date serializer supplied through the serializers module at runtime.
 */
@Serializable
data class BranoNexBonusExpiredInfoApi(
    @Contextual
    var date: Date = Date(0),
    @SerialName("value") val count: Double = 0.0
) : NetworkModel
