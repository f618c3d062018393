/*
 * Serializable network model with a phone, an address and a zone identifier whose JSON key is
 * zone_id rather than zoneId.
 */
package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastDeliveryNotifyRequestApi(
  val phone: String,
  @SerialName("zone_id")
  val zoneId: String,
  val address: String,
): NetworkModel
