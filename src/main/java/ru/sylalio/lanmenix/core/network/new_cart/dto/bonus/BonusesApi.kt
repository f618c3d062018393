/*
 * Serializable holder of BonusApi entries; a missing bonuses field decodes to an empty list.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.bonus

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BonusesApi(
    val bonuses: List<BonusApi> = emptyList(),
): NetworkModel
