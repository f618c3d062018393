package app.model

import app.cart.model.CartItem
import app.catalog.state.HorizontalCategoriesViewState
import app.recommendation2.RecommendationSlot
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.core.model.enums.ProductListCategory
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.CategoryWithProductsRepo

/**
 * Where an offer list's products come from: its slot, its limit, and the call that runs the
 * list's product screen with them.
 */
interface ProductListSource {
    val isLoaded: Boolean
    val limit: Int
    val slot: RecommendationSlot?

    suspend fun runWith(
        initialProducts: List<CartItem>,
        selectProductsScreen: suspend (List<CartItem>, Any?, RecommendationSlot?, List<String>, String) -> Any?,
    ): Any?

    /** A source with category tabs (the add-to-order list): the categories, the selected one, and an event on each change. */
    interface CategoryTabsSource : ProductListSource {
        val categories: StateFlow<List<HorizontalCategoriesViewState>>
        val categoryEvents: SharedFlow<EventWrapper<Unit>>

        suspend fun loadCategories(listRepo: List<CategoryWithProductsRepo>)
        suspend fun search(query: String)
        fun setSlot(newSlot: RecommendationSlot?)
    }

    /** A search's specials: the list's category and the catalogue category searched in, if any. */
    interface SearchListSource : ProductListSource {
        val category: ProductListCategory
        val categoryId: Int?
    }

    /** The VMT ("buy together") offers' source: its list's category, its title, and a refresh of its locator. */
    interface VmtListSource : ProductListSource {
        val category: ProductListCategory
        fun getTitle(): String?
        fun refresh()
    }
}
