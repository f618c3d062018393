package cart.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Defaults give an empty summary with a zero total when fields are absent.
 */
data class CartSummaryRepo(
    val notification: String = "",
    val beforeSeparator: List<CartItemPriceRepo> = listOf(),
    val afterSeparator: List<CartItemPriceRepo> = listOf(),
    val summaryPrice: Double = 0.0,
    val tenderInfo: String = "",
    val tenderLinks: List<TenderLinkRepo> = listOf()
) : RepoModel
