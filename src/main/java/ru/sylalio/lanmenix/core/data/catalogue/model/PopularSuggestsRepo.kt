/*
 * Serializable repository model pairing a list of suggestion strings with a list of suggestion
 * offers.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
class PopularSuggestsRepo(
    val suggests: List<String>,
    val suggestOffers: List<SuggestOfferRepo>,
) : RepoModel
