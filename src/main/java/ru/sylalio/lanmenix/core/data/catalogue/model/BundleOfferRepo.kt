/*
 * Serializable record of one bundle offer: its id with current and old price.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BundleOfferRepo(
    val id: Int,
    val price: Double,
    val oldPrice: Double,
) : RepoModel
