/*
 * Serializable special-offer record with texts, a count limit, a list of steps and a bonus.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class SpecialsRepo(
  val id: Int,
  val text: String,
  val title: String,
  val shortTitle: String,
  val type: String,
  val countLimit: Int,
  val steps: List<StepRepo>,
  val promoUrl: String,
  val bonus: Double
) : RepoModel {
  /**
   * True for any bonus except exactly 0.0, so 0.5 gives true.
   */
  val isBonusesSpecial get() = !(bonus == 0.0)
}
