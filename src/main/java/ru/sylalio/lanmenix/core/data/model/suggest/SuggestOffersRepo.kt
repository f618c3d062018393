/*
 * Groups suggested offers, plain text suggests and categories; only the category list is declared
 * mutable.
 */
package ru.sylalio.lanmenix.core.data.model.suggest

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SuggestOffersRepo(
    val data: List<SuggestOfferRepo>, val suggests: List<String>, val categories: MutableList<SuggestCategoryRepo>
) : RepoModel
{
}
