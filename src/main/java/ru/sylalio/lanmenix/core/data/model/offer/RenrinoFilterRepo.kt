package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Wraps the filter entries received for renrino as a list of MapRepo.
 */
@Serializable
data class RenrinoFilterRepo(
    val list: List<MapRepo>
) : RepoModel
