/*
 * Pairs the next level's required sum with its bonus, both as Int.
 */
package ru.sylalio.lanmenix.core.data.model.user

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SberBonusesLevelRepo(
    val nextSum: Int,
    val nextBonus: Int
) : RepoModel
