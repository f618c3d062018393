/*
 * Holds one bonus transaction decoded with kotlinx.serialization; every property has a default, so
 * an absent JSON key gives 0.0, an empty string, false or Date(0L).
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class BranoNexTransactionApi(
        val amount: Double = 0.0,
        @Contextual
        @SerialName("available_from")
        val availableFrom: Date = Date(0L),
        @Contextual
        @SerialName("expiration_datetime")
        val expiration: Date = Date(0L),
        val comment: String = "",
        val available: Boolean = false,
        @SerialName("bonus_earned")
        val earned: Boolean = false
) : NetworkModel
