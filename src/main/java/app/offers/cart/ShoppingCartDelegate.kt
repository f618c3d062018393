/*
 * Lets an implementer satisfy NeonReporter by providing only delegate and cartState. The cart,
 * flag and product-update members have default bodies that pass every argument through unchanged
 * and return the delegate's result.
 */
package app.offers.cart

import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot

/**
 * Реализация [NeonReporter], передающая все вызовы в [delegate].
 */
interface ShoppingCartDelegate : NeonReporter {
    /**
     * Any default below can still be overridden individually to intercept a call before
     * delegating, or instead of delegating.
     */
    val delegate: NeonReporter

    /**
     * Not read by the forwarding bodies here; it is a separate member that implementers must
     * supply alongside delegate.
     */
    val cartState: RecommendationSlot

    /**
     * Runs in the caller's coroutine, so the caller suspends for as long as delegate.setFlag does.
     */
    override suspend fun setFlag(key: String?, flag: Boolean) {
        delegate.setFlag(key, flag)
    }

    override fun clearCart() {
        delegate.clearCart()
    }

    override fun updateProducts(
        eans: List<String>,
        flags: RecommendationSlot?,
        strategies: List<String>,
        source: String?,
        bannerAlias: String,
        viewType: String?,
    ) = delegate.updateProducts(eans, flags, strategies, source, bannerAlias, viewType)

    override fun updateProductsWithOffers(
        eans: List<String>,
        originalFlags: RecommendationSlot?,
        allOfferEans: List<String>,
        strategies: List<String>,
        source: String?,
        bannerAlias: String,
        viewType: String?,
    ) = delegate.updateProductsWithOffers(
        eans, originalFlags, allOfferEans, strategies, source, bannerAlias, viewType
    )

    /**
     * The expression body returns whatever the delegate returns, so the result type follows
     * NeonReporter's declaration.
     */
    override fun removeItem(ean: String, type: String) = delegate.removeItem(ean, type)

    override suspend fun addItemsToCart(
        list: List<*>?,
        customFlag: Int?,
        eventSubcategory: String?,
        source: String?,
        setFlag: String?,
    ) = delegate.addItemsToCart(list, customFlag, eventSubcategory, source, setFlag)

    override fun addItem(
        ean: String, originalFlags: RecommendationSlot?, strategy: String,
        customFlag: Int, source: String?, bannerAlias: String, viewType: String?,
    ) = delegate.addItem(ean, originalFlags, strategy, customFlag, source, bannerAlias, viewType)
}
