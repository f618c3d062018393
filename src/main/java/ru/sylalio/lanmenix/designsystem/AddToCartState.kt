package ru.sylalio.lanmenix.designsystem

/**
 * What LanmenixOfferBuyButton shows. MaxAmount means the counter passed the most that can be
 * bought: the button keeps showing its last in-cart count.
 */
sealed interface AddToCartState {
    data class PriceOfferState(val price: Int, val oldPrice: Int) : AddToCartState
    data class InCartState(val count: Int, val isFavorite: Boolean = false) : AddToCartState
    data class BuyOfferState(val price: Double) : AddToCartState
    data object NotifyState : AddToCartState
    data object NotifiedState : AddToCartState
    data object MaxAmount : AddToCartState
}
