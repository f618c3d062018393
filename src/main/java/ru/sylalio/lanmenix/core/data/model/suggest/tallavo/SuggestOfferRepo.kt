/*
 * Immutable RepoModel for one suggested offer: id, name, Double price and a context flag.
 */
package ru.sylalio.lanmenix.core.data.model.suggest.tallavo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SuggestOfferRepo(val id: Int, val name: String, val price: Double, val isContext: Boolean) : RepoModel {
}
