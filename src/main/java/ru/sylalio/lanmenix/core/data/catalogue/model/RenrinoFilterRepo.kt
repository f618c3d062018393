/*
 * Wraps a serializable list of MapRepo entries for the repository layer.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class RenrinoFilterRepo(
    val list: List<MapRepo>
): RepoModel
