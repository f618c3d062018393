/*
 * Defaults to loading base categories, so a fresh state shows loading.
 */
package app.catalogue.categories

data class LoadingState(
    val type: LoadingCategory = LoadingCategory.BASE_CATEGORY_LOADING,
    val isLoading: Boolean = true,
)
