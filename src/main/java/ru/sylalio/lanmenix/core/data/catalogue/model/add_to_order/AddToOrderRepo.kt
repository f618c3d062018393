/*
 * Wraps a list of categories with their products, which defaults to empty.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class AddToOrderRepo(
    val categoriesWithProducts: List<CategoryWithProductsRepo> = emptyList()
) : RepoModel
