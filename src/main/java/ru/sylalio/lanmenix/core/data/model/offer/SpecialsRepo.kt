/*
 * Serializable RepoModel for a special with titles, type, count limit, StepRepo steps and a bonus.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class SpecialsRepo(
    val id: Int,
    val title: String,
    val shortTitle: String,
    val type: String,
    val countLimit: Int,
    val steps: List<StepRepo>,
    val bonus: Double
) : RepoModel {

    /**
     * True for any nonzero bonus, negatives included; exactly 0.0 gives false.
     */
    fun isBonusesSpecial(): Boolean = bonus != 0.0
}
