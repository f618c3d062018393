package app.catalog.state

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * A horizontal list's loaded offers (a presenter's itemsFlow): [listState] the offers so far, [count]
 * how many the list holds in all. It reads as the offer list itself too, as the home model does.
 */
data class CatalogDataState(
    val listState: List<OfferRepo> = emptyList(),
    val count: Int = 0,
) : List<OfferRepo> by listState {
    /** When the list's sale ends (epoch seconds; the wow-sales timer counts down to it). */
    var timeLeft: Long = 0L
        private set

    constructor(listState: List<OfferRepo>, count: Int, timeLeft: Long) : this(listState, count) {
        this.timeLeft = timeLeft
    }
}

/** The wow-sales list's page info (OpenWowSales, the presenter's pageInfo?.count): the same data. */
typealias WowSalesData = CatalogDataState
