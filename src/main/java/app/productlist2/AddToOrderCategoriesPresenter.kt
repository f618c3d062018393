/*
 * Holds the category tabs for the add-to-order product list. loadCategories asks
 * CategoryProductsLoader for categories for the current slot, and publishCategories turns them
 * into view states with one tab marked selected. search moves that selection, and every change
 * updates categoriesState and emits an event on categoryEvents. setSlot must come before
 * loadCategories, and runWith hands the selected category id to the product screen.
 */
package app.productlist2

import app.product.category.TabIcon
import events.EventWrapper
import app.ui.createBuffer
import app.cart.model.CartItem
import app.catalog.state.HorizontalCategoriesViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.pelsara.UserRepository
import app.model.ProductListSource.CategoryTabsSource
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.CategoryWithProductsRepo
import app.recommendation.CategoryProductsLoader
import app.recommendation2.RecommendationSlot

internal class AddToOrderCategoriesPresenter(
    private val addToOrderOldUseCase: CategoryProductsLoader,
    private val repoUser: UserRepository,
) :
    CategoryTabsSource {
    private var currentSlot: RecommendationSlot? = null

    /**
     * Always reports itself loaded, and its limit is unbounded.
     */
    override val isLoaded: Boolean
        get() = true

    override val limit: Int
        get() = Int.MAX_VALUE

    private val categoriesState = MutableStateFlow<List<HorizontalCategoriesViewState>>(emptyList())
    override val categories: StateFlow<List<HorizontalCategoriesViewState>> = categoriesState
    private val mutableCategoryEvents = createBuffer<EventWrapper<Unit>>()
    override val categoryEvents: SharedFlow<EventWrapper<Unit>>
        get() = mutableCategoryEvents

    // Id of the selected category; the first loaded category is selected by default
    private var selectedCategoryId = ""

    override suspend fun loadCategories(listRepo: List<CategoryWithProductsRepo>) {
        // Without a slot, nothing is loaded, published or emitted.
        val ctx = slot ?: return
        val firstLaunch = repoUser.isFirstLaunch()
        val category = addToOrderOldUseCase.loadCategoriesWithProducts(
            recommendationSlot = ctx,
            preferredCategories = listRepo,
            firstLaunch = firstLaunch
        )
        publishCategories(category)
    }

    private suspend fun publishCategories(list: List<CategoryWithProductsRepo>) {
        // The first category is chosen only while nothing is selected. A later load keeps the
        // earlier id even if it is missing from the new list, and then no tab shows as selected.
        if (selectedCategoryId.isEmpty() && list.isNotEmpty()) {
            selectedCategoryId = list.first().id
        }
        val viewStates = list.map { category ->
            HorizontalCategoriesViewState(
                id = category.id,
                name = category.name,
                icon = TabIcon.findByLabel(category.icon),
                isSelected = selectedCategoryId == category.id,
            )
        }
        categoriesState.value = viewStates
        mutableCategoryEvents.emit(EventWrapper(Unit))
    }

    override suspend fun search(query: String) {
        // The query is used directly as a category id; an id matching no tab clears isSelected on
        // every tab.
        selectedCategoryId = query
        categoriesState.update { items ->
            items.map { it.copy(isSelected = it.id == selectedCategoryId) }
        }
        mutableCategoryEvents.emit(EventWrapper(Unit))
    }

    override val slot: RecommendationSlot?
        get() = currentSlot

    override fun setSlot(newSlot: RecommendationSlot?) {
        currentSlot = newSlot
    }

    override suspend fun runWith(
        initialProducts: List<CartItem>,
        selectProductsScreen: suspend (List<CartItem>, Any?, RecommendationSlot?, List<String>, String) -> Any?,
    ): Any? {
        val ctx = slot
        // Eans come from all initial products, while only active ones are passed on. For example,
        // three items with one inactive give two products and three eans.
        val eans = initialProducts.map { it.ean }

        return selectProductsScreen.invoke(initialProducts.filter { it.isActive },
            null, ctx, eans, selectedCategoryId
        )
    }
}
