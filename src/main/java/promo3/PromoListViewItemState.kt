/*
 * Pairs display-ready promo items with a count, without loading state.
 */
package promo3

data class PromoListViewItemState (
    val list: List<PromoViewItemState>,
    val count: Int
)
