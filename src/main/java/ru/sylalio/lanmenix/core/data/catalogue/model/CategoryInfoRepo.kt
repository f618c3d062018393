/*
 * Holds a category description and promotion terms, both defaulting to empty strings.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CategoryInfoRepo(
    val description: String = "",
    val promotionTerms: String = ""
) : RepoModel
