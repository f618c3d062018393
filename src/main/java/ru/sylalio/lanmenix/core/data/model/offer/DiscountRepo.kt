/*
 * Serializable discount record that pairs an Int from value with a discount price and a percent.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class DiscountRepo(
    val from: Int,
    val discountPrice: Double,
    val percent: Double
) : RepoModel
