/*
 * Pairs a list of offers with two pagination integers, as a sealed type whose variants callers can
 * match exhaustively.
 */
package ru.sylalio.lanmenix.core.data.model.offer

sealed class OffersWithPagination(
    open val list: List<OfferRepo>,
    open val paginationData: Pair<Int, Int>
) {
    /**
     * Overrides list as var, so it can be replaced after construction; the defaults give an empty
     * list and a zero pair.
     */
    data class Offers(
        override var list: List<OfferRepo> = listOf(),
        override val paginationData: Pair<Int, Int> = Pair(0, 0)
    ) : OffersWithPagination(list, paginationData)

    data class MetaPopularOffers(
        override var list: List<OfferRepo> = listOf(),
        override val paginationData: Pair<Int, Int> = Pair(0, 0)
    ) : OffersWithPagination(list, paginationData)

    object BlankOffers :
        OffersWithPagination(listOf(), Pair(0, 0))
}
