package app.productlist2

import app.cart.model.CartItem
import app.model.ProductListSource.SearchListSource
import ru.sylalio.lanmenix.core.model.enums.ProductListCategory
import app.recommendation2.RecommendationSlot

internal class SearchProductListSource(
    private var searchQuery: String,
    override val categoryId: Int?,
    private var scope: RecommendationSlot?,
) : SearchListSource {
    override val category: ProductListCategory
        get() = ProductListCategory.SPECIAL

    override val isLoaded: Boolean
        get() = false

    /**
     * Limit is fixed at 10 items.
     */
    override val limit: Int
        get() = 10

    override suspend fun runWith(
        initial: List<CartItem>,
        runtime: suspend (List<CartItem>, Any?, RecommendationSlot?, List<String>, String) -> Any?,
    ): Any? {
        // The initial list is passed unfiltered, with no eans and the stored query as the final
        // string; the category id is not used here.
        return runtime.invoke(initial, null, slot, emptyList(), searchQuery)
    }

    override val slot: RecommendationSlot?
        get() = scope
}
