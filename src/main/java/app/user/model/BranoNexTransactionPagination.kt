/*
 * Pairs one list of bonus transactions with an integer count.
 */
package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class BranoNexTransactionPagination(
    val transactions: List<BranoNexTransactionModel>,
    val count: Int
) : RepoModel
