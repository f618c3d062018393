/*
 * Serializable discount record with no defaults, so every field must be supplied.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class DiscountRepo(
    val from: Int, val discountPrice: Double, val percent: Double
) : RepoModel
