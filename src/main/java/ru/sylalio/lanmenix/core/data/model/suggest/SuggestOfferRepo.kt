package ru.sylalio.lanmenix.core.data.model.suggest

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * The tallavo package has a class with the same name and fields, so imports must pick the package
 * explicitly.
 */
data class SuggestOfferRepo(val id: Int, val name: String, val price: Double, val isContext: Boolean) : RepoModel {
}
