/*
 * Groups a maximum bonus amount, a private level and the list of cart-sum thresholds.
 */
package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.user.SberBonusesLevelRepo as SberBonusLevel

data class SberBonusesInfoRepo(
	val maxBonuses: Long,
	private val level: SberBonusLevel,
	val earnInfoList: List<SberBonusThresholdRepo>
) : RepoModel
