/*
 * Serializable integer range from `from` to `to`. Both ends default to 0, and nothing here
 * requires `from` to be at most `to`.
 */
package ru.sylalio.lanmenix.core.data.model.offer.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class OfferInstallmentRangeRepo(
    val from: Int = 0,
    val to: Int = 0
) : RepoModel
