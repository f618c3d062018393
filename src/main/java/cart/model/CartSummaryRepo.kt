/*
 * Price summary of a cart: notification text, two separator lists, a total price, tender text and
 * tender links, each defaulting to empty or zero.
 */
package cart.model

import app.flow2.LinkRepo
import app.flow2.SummarySeparatorRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartSummaryRepo(
    val notification: String = "",
    val beforeSeparator: List<SummarySeparatorRepo> = listOf(),
    val afterSeparator: List<SummarySeparatorRepo> = listOf(),
    val summaryPrice: Double = 0.0,
    val tenderInfo: String = "",
    val tenderLinks: List<LinkRepo> = listOf()
) : RepoModel
