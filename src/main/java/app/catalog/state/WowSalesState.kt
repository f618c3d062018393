package app.catalog.state

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * A wow sale as the product lists show it: its [offers] (of [offersCount]) and the end of the sale
 * ([eventEndTimestamp], epoch seconds, the timer counts down to it); the id, the remaining and the maximum count are
 * the sale's own and not shown.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun WowSalesState(
    wowSaleId: Int,
    eventEndTimestamp: Long,
    wowSaleRemaining: Int,
    wowSaleMaxCount: Int,
    offers: List<OfferRepo>,
    offersCount: Int,
): CatalogDataState = CatalogDataState(offers, offersCount, eventEndTimestamp)
