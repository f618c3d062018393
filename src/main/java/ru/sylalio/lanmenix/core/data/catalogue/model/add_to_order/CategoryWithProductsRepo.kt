/*
 * Pairs one category's id, name and icon with its offers, and every field defaults to empty, so no
 * arguments are needed.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CategoryWithProductsRepo(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val products: List<OfferRepo> = emptyList()
) : RepoModel
