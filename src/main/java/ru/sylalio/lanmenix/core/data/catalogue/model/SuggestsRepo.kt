/*
 * Pairs offer and text suggestions, each defaulting to empty; as a plain class, equality is by
 * reference.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

class SuggestsRepo(
    val offerSuggests: List<SuggestOfferRepo> = ArrayList(),
    val textSuggests: List<String> = ArrayList()
): RepoModel
