/*
 * Bundles suggested offers, text suggestions and categories, each list defaulting to empty when
 * omitted.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SuggestOffersRepo(
    val data: List<SuggestOfferRepo> = emptyList(),
    val suggests: List<String> = emptyList(),
    val categories: List<SuggestCategoryRepo> = emptyList()
) : RepoModel
