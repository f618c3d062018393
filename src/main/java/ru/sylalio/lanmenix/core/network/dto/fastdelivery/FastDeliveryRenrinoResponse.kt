/*
 * Serializable network model pairing an integer id with an integer list under the key analogs.
 */
package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastDeliveryRenrinoResponse(
  val id: Int,
  val analogs: List<Int>,
): NetworkModel
