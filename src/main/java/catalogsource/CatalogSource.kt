package catalogsource

/** Where a product list opened from the card comes from. */
enum class CatalogSource {
    ANALOGS,
}
