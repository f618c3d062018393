/*
 * One referral bonus transaction: the phone, time, text and bonus, each defaulted when absent; the
 * date needs a contextual serializer.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto.referral

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BranoNexReferralTransactionResponse(
    val phone: String = "",
    @Contextual
    val date: Date = Date(0L),
    val info: String = "",
    val bonus: Double = 0.0,
) : NetworkModel
