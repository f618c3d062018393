package app.catalogue.categories

/** Which level of the category tree is loading: the root categories or a category's children. */
enum class LoadingCategory {
    BASE_CATEGORY_LOADING,
    SUB_CATEGORY_LOADING,
}
