/*
 * Bundles a list of short promo models with two counters, defaulting to an empty list and zeros.
 */
package ru.sylalio.lanmenix.core.data.model.promo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PromoMainRepo(
    val data: List<PromoShortRepo> = arrayListOf(),
    val countActive: Int = 0,
    val count: Int = 0
) : RepoModel
