package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field is nullable, so a response missing any key still decodes; exchange values arrive as
 * strings, not numbers, and are not parsed here.
 */
@Serializable
data class GarlaVikEarnApi(
    val header: String?,
    @SerialName("exchange_bonus")
    val exchangeBonus: String?,
    @SerialName("exchange_rub")
    val exchangeRub: String?,
    val text: String?,
    /** The partner bonuses the sum earns (absent in answers that carry only the texts). */
    @SerialName("garlavik_earn")
    val garlaVikEarn: Int? = null,
) : NetworkModel
