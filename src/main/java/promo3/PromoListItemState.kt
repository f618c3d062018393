/*
 * Bundles promo items with a count and a loading flag.
 */
package promo3

data class PromoListItemState (
    val list: List<PromoItemState>,
    val count: Int,
    val isLoading: Boolean
)
