/*
 * Serializable repository model holding a promoted offer's numeric id and its title.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class PromotedRepo(
    val offerId: Int,
    val title: String,
) : RepoModel
