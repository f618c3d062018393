/*
 * Holds one "fast_renrino" entry, with JSON key "code" filling ean.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * Neither field has a default, so both keys must be present; date is decoded by a contextual Date
 * serializer.
 */
@Serializable
data class FastAnalogueApi(
    @SerialName("code")
    val ean: String,
    @Contextual
    val date: Date
): NetworkModel
