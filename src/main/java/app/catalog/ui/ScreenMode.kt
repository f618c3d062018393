package app.catalog.ui

/** How a product list screen titles itself: by category, as a listing, as expiring goods, or with no title. */
enum class ScreenMode {
    CATEGORY_MODE,
    LISTING_MODE,
    EXPIRING_GOODS_MODE,
    NO_TITLE_MODE,
}
