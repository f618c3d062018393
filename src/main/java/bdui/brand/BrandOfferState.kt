/*
 * Immutable value holding a current price, an old price and an optional image string.
 */
package bdui.brand

data class BrandOfferState(val price: Double, val oldPrice: Double, val image: String?)
