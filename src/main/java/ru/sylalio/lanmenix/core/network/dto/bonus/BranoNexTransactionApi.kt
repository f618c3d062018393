/*
 * Models one bonus transaction decoded by kotlinx.serialization; its @Contextual Date fields need
 * a Date serializer registered at runtime.
 */
package ru.sylalio.lanmenix.core.network.dto.bonus

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Keys absent from the payload fall back to defaults: zero, false, empty text, or epoch Date(0L).
 */
@Serializable
class BranoNexTransactionApi(
    val amount: Double = 0.0,
    @SerialName("available_from")
    @Contextual
    val availableFrom: Date = Date(0L),
    @SerialName("expiration_datetime")
    @Contextual
    val expiration: Date = Date(0L),
    val comment: String = "",
    val available: Boolean = false,
    @SerialName("bonus_earned")
    val earned: Boolean = false,
    val rejected: Boolean = false,
) : NetworkModel
