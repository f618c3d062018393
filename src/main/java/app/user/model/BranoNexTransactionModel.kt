/*
 * A serializable bonus transaction with amount, availability dates, a comment and flags, decoded
 * from snake_case keys. Every property has a default, so keys missing from the input decode to
 * zero, epoch, empty or false.
 */
package app.user.model

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * The serial name replaces the Kotlin class name in the serial descriptor, and the Contextual
 * dates need a Date serializer registered in the serializers module.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.user.model.BranoNexTransaction")
data class BranoNexTransactionModel(
    @SerialName("amount")
    private val rawAmount: Double = 0.0,
    @SerialName("available_from")
    @Contextual
    val availableFrom: Date = Date(0),
    @SerialName("expiration_datetime")
    @Contextual
    private val expiration: Date = Date(0),
    val comment: String = "",
    @SerialName("available")
    val isAvailable: Boolean = false,
    @SerialName("bonus_earned")
    val isEarned: Boolean = false
) : RepoModel {
    /**
     * Truncates toward zero, so 12.9 gives 12 and -3.7 gives -3.
     */
    val amount: Int
        get() = rawAmount.toInt()

    /**
     * Shows the raw Double amount and the private expiration date.
     */
    override fun toString() =
        "BranoNexTransaction(amount=$rawAmount, availableFrom=$availableFrom, expiration=$expiration, comment=" +
            "$comment, available=$isAvailable, earned=$isEarned)"
}
