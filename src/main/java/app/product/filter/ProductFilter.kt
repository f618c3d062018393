package app.product.filter

/**
 * The filter of a product's reviews (to0.ProductFilter and reviewfilter.ReviewFilter in other files):
 * the card's review state starts from NEW, the newest reviews first.
 */
enum class ProductFilter {
    NEW,
}
