/*
 * Serializable RepoModel for an offer's quantity, price, value and units; with no defaults,
 * decoding requires every field.
 */
package ru.sylalio.lanmenix.core.data.model.offer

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
