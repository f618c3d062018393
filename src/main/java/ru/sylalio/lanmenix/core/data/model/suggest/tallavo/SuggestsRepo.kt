/*
 * Holds offer and text suggestions in mutable lists; each omitted list defaults to a fresh empty
 * one per instance.
 */
package ru.sylalio.lanmenix.core.data.model.suggest.tallavo

import ru.sylalio.lanmenix.core.data.model.RepoModel

class SuggestsRepo(val offerSuggests: MutableList<SuggestOfferRepo> = mutableListOf(), val textSuggests: MutableList<String> = mutableListOf()) : RepoModel {
}
