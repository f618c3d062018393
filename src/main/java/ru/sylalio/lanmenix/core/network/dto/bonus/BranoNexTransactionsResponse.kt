/*
 * Decodes one page of bonus transactions with its count, limit and offset.
 */
package ru.sylalio.lanmenix.core.network.dto.bonus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Absent keys decode to an empty list or zero.
 */
@Serializable
class BranoNexTransactionsResponse(
    @SerialName("bonus_transactions")
    val bonusTransactions: List<BranoNexTransactionApi> = ArrayList(),
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
) : NetworkModel
