/*
 * Holds one transaction decoded with kotlinx.serialization. Every field has a default, so absent
 * keys still decode, and both dates need a contextual Date serializer registered in the format's
 * module.
 */
package ru.sylalio.lanmenix.core.data.model.branonex

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexTransaction(
    val amount: Double = 0.0,
    @SerialName("available_from")
    @Contextual
    val availableFrom: Date = Date(0),
    @SerialName("expiration_datetime")
    @Contextual
    val expiration: Date = Date(0),
    val comment: String = "",
    val available: Boolean = false,
    @SerialName("bonus_earned")
    val earned: Boolean = false,
    val rejected: Boolean = false
) : RepoModel {
    /**
     * toInt truncates toward zero, so 12.9 gives 12 and -3.7 gives -3.
     */
    val amountValue: Int
        get() = amount.toInt()
}
