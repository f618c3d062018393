/*
 * Sealed offer result. BlankOffers is a fixed empty case; Offers carries a list and a pair of
 * pagination numbers.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

sealed class OffersWithPagination(
    open val list: List<OfferRepo>,
    open val paginationData: Pair<Int, Int>
) {

    /**
     * Its content equals the Offers defaults, so only the type tells the two apart.
     */
    data object BlankOffers : OffersWithPagination(emptyList(), Pair(0, 0))

    data class Offers(
        override val list: List<OfferRepo> = emptyList(),
        override val paginationData: Pair<Int, Int> = Pair(0, 0),
    ) : OffersWithPagination(list, paginationData)
}
