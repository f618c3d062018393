/*
 * Serializable variant of a grouping property, linking a value to an offer with its flags and
 * price.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class GroupPropertyVariantRepo(
    val propValue: String,
    val offerId: Int,
    val isActive: Boolean,
    val isExpired: Boolean,
    val price: Double
) : RepoModel
