/*
 * Wraps the promo list state for one block.
 */
package main.block

import promo3.PromoListItemState

data class MainPromoListBlockState(
    val state: PromoListItemState = PromoListItemState(emptyList(), 0, true)
) : ComposableType {
    /**
     * Hidden once not loading and count is zero.
     */
    override fun shouldHide(): Boolean = !state.isLoading && state.count == 0
}
