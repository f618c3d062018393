/*
 * Bundles a bonus cap, a next-level target and earning tiers by order sum.
 */
package ru.sylalio.lanmenix.core.data.model.user

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SberBonusesInfoRepo(
    val maxBonuses: Long,
    val level: SberBonusesLevelRepo,
    val earnInfoList: List<SberEarnInfoRepo>
) : RepoModel
