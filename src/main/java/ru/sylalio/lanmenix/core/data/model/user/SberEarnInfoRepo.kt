/*
 * Describes one earning tier: an order-sum range and the bonuses it yields.
 */
package ru.sylalio.lanmenix.core.data.model.user

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SberEarnInfoRepo(
    val minOrderSum: Long,
    val maxOrderSum: Long,
    val bonuses: Long
) : RepoModel
