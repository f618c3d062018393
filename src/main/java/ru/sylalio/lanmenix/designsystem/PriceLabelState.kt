package ru.sylalio.lanmenix.designsystem

/**
 * What the offer card's price label shows: out of stock with or without an arrival subscription,
 * the amount already in the cart, or the price with the old one (0 = none).
 */
sealed class PriceLabelState {
    data object Subscribed : PriceLabelState()
    data object Unsubscribed : PriceLabelState()
    data class InCart(val amount: Int) : PriceLabelState()
    data class Price(val price: Int, val oldPrice: Int) : PriceLabelState()
}
