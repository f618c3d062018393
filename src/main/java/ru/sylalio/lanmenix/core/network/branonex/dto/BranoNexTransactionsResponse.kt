/*
 * Wraps one page of bonus transactions with its paging numbers; absent keys decode to an empty
 * list and zeros.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class BranoNexTransactionsResponse(
        @SerialName("bonus_transactions")
        val bonusTransactions: List<BranoNexTransactionApi> = ArrayList(),
        val count: Int = 0,
        val limit: Int = 0,
        val offset: Int = 0
) : NetworkModel
