/*
 * Groups a list of transactions with a count, which is zero when not given.
 */
package ru.sylalio.lanmenix.core.data.model.branonex

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BranoNexTransactionPagination(
    val transactions: List<BranoNexTransaction>,
    val count: Int = 0
) : RepoModel
