/*
 * Serializable step that pairs a count with its reduction, held in the steps list of SpecialsRepo.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class StepRepo(
  val count: Int,
  val reduction: ReductionRepo
) : RepoModel
