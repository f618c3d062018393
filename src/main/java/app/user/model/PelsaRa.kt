/*
 * A serializable holder of bonus thresholds read from the sber_bonuses_thresholds key, left empty
 * when that key is missing.
 */
package app.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.user.model.PelsaRaRepo")
data class PelsaRa(
    @SerialName("sber_bonuses_thresholds")
    val sberBonusesThresholds: List<SberBonusThresholdRepo> = emptyList()
) : RepoModel {
    /**
     * Prints the name PelsaRaRepo rather than the class name.
     */
    override fun toString() = "PelsaRaRepo(sberBonusesThresholds=$sberBonusesThresholds)"
}
