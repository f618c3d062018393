/*
 * Serializable RepoModel pairing an offer id with a title.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class PromotedRepo(
    val offerId: Int,
    val title: String
) : RepoModel
