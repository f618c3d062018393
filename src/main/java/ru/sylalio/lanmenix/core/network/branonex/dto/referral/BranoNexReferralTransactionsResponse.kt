/*
 * Holds a decoded list of referral transactions with a count, and exposes the items as
 * NetworkListModel's data.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto.referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Both fields have defaults, so absent keys decode to zero and an empty list.
 */
@Serializable
data class BranoNexReferralTransactionsResponse(
    val count: Int = 0,
    @SerialName("refferals")
    override val data: List<BranoNexReferralTransactionResponse> = listOf(),
) : NetworkListModel<BranoNexReferralTransactionResponse>
