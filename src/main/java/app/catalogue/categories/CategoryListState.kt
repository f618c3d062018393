/*
 * Holds the screen state as one immutable value, starting with an Idle section, categoryId -1 and
 * loading on.
 */
package app.catalogue.categories

data class CategoryListState(
    val categoryType: CategorySection = CategorySection.Idle,
    val isRootCategory: Boolean = false,
    val categoryId: Int = -1,
    val loadingState: LoadingState = LoadingState(),
    val counter: Int = 0,
)
