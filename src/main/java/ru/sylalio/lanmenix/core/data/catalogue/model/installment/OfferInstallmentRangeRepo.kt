/*
 * A serializable pair of integer bounds, from and to, both defaulting to zero.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class OfferInstallmentRangeRepo(
    val from: Int = 0,
    val to: Int = 0
) : RepoModel
