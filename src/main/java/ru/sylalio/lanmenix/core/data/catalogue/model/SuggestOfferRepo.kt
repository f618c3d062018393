/*
 * Holds one suggested offer's id, name, price and isContext flag, serializable with
 * kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class SuggestOfferRepo(
    val id: Int,
    val name: String,
    val price: Double,
    val isContext: Boolean
) : RepoModel
