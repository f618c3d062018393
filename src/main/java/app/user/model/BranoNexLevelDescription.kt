/*
 * Holds a level description decoded from JSON, where every field has a default so missing keys
 * still decode. The raw Double amounts stay private and are read through Int getters. For example,
 * a sum of 5000 with 1250 left gives progressPercent 75, while a zero sum or zero left gives 100.
 */
package app.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexLevelDescription(
	@SerialName("name") val name: String = "",
	@SerialName("subtext") val subtext: String = "",
	@SerialName("percent") private val percent: Double = 0.0,
	@SerialName("next_level_sum") private val nextLevelSum: Double = 0.0,
	@SerialName("next_level_left") private val nextLevelLeftSum: Double = 0.0,
	@SerialName("next_level_title") val nextLevelTitle: String = "",
	@SerialName("text") val description: String = "",
	@SerialName("can_have_double_bonus") val isDoubleBonusFeatureAvailable: Boolean = false
) : RepoModel {

	/**
	 * Truncates toward zero, so 99.9 left reads as 99.
	 */
	val nextLevelLeft: Int
		get() = nextLevelLeftSum.toInt()

	// Progress towards the next level in whole percent; 100 when there is nothing left to reach.
	val progressPercent: Int
		get() = (
			if (nextLevelSum > 0.0 && nextLevelLeftSum > 0.0)
				(100.0 - nextLevelLeftSum * 100.0 / nextLevelSum).toInt()
			else
				100
			).coerceIn(0, 100)

	/**
	 * Drops the fraction in the same way, so 7.8 becomes 7.
	 */
	val percentInt: Int
		get() = percent.toInt()
}
