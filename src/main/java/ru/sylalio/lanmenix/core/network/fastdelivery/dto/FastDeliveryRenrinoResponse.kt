/*
 * Serializable response holding an integer id and a list of integer analogs.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastDeliveryRenrinoResponse(
    val id: Int,
    val analogs: List<Int>
) : NetworkModel
