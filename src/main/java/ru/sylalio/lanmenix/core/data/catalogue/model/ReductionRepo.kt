/*
 * Serializable repository model holding an offer's quantity, price, value and units string, with
 * no behaviour.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class ReductionRepo(
    val offerId: Int,
    val quantity: Int,
    val price: Double,
    val value: Double,
    val units: String,
) : RepoModel
