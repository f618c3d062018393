/*
 * Serializable record of one offer's id with its current and old price.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BundleOfferRepo(
    val id: Int,
    val price: Double,
    val oldPrice: Double
) : RepoModel
