/*
 * Each variant carries only the arguments its catalogue screen needs; Root and ProductList default
 * every field, so they can be built with no arguments.
 */
package catalog

import productlist.ProductListType

/** Where a catalogue screen opens. */
sealed interface CatalogDestination {

    data class Root(
        val categoryId: String? = null,
        val categoryName: String? = null,
        val openSubcategory: Boolean = false,
    ) : CatalogDestination

    data class ProductList(
        val categoryId: String? = null,
        val title: String? = null,
        val isFromDeepLink: Boolean = false,
        val filter: String? = null,
        val openFilters: Boolean = false,
        val manufacturer: String? = null,
    ) : CatalogDestination

    data class Collection(val collectionId: String, val title: String?, val imageUrl: String?) : CatalogDestination

    data class PromoProducts(val promoId: String, val title: String?, val type: ProductListType) : CatalogDestination

    /**
     * A plain class, not a data class or object, so two instances never compare equal.
     */
    class AllCategories : CatalogDestination
}
