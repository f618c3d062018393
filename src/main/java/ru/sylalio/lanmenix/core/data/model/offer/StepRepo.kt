/*
 * Serializable RepoModel pairing a count with a ReductionRepo, held in SpecialsRepo.steps.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class StepRepo(
    val count: Int,
    val reduction: ReductionRepo
) : RepoModel
