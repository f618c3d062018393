/*
 * Network model pairing a date, decoded through a contextual Date serializer that must be
 * registered, with an amount read from JSON key "value"; both default when absent.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BranoNexBonusExpiredInfoApi(
    @Contextual var date: Date = Date(0),
    @SerialName("value") val count: Double = 0.0,
) : NetworkModel
