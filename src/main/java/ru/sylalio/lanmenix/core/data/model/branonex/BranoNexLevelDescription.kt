/*
 * Holds a level's serialized description, with whole-number and progress values derived from its
 * amounts.
 */
package ru.sylalio.lanmenix.core.data.model.branonex

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexLevelDescription(
    val name: String = "",
    val subtext: String = "",
    val percent: Double = 0.0,
    @SerialName("next_level_sum")
    val nextLevelSum: Double = 0.0,
    @SerialName("next_level_left")
    val nextLevelLeftSum: Double = 0.0, // сумма, которую осталось набрать до следующего уровня
    @SerialName("next_level_title")
    val nextLevelTitle: String = "",
    @SerialName("text")
    val description: String = "",
    @SerialName("can_have_double_bonus")
    val isDoubleBonusFeatureAvailable: Boolean = false // доступен ли двойной бонус
) : RepoModel {
    /**
     * toInt truncates toward zero, so a percent of 7.9 reads as 7.
     */
    val percentValue: Int
        get() = percent.toInt()

    val nextLevelLeftSumValue: Int
        get() = nextLevelLeftSum.toInt()

    /**
     * Computed as 100 minus the left share of the total, then clamped: sum 1000 with 250 left
     * gives 75. A sum or left amount of zero or less gives 100, and a left amount above the sum
     * clamps to 0.
     */
    val nextLevelProgressCompletePercent: Int // сколько процентов пути до нового уровня пройдено (0..100)
        get() = (if ((nextLevelSum > 0) && (nextLevelLeftSum > 0)) (100 - (100 * nextLevelLeftSum) / nextLevelSum).toInt()
        else 100).coerceIn(0, 100)
}
