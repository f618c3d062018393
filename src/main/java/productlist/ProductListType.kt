package productlist

/** What a product list shows. */
enum class ProductListType {
    CATEGORY,
    PROMO,
}
