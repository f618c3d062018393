/*
 * Serializable network model carrying a latitude, a longitude and a date.
 */
package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

@Serializable
data class FastDeliveryRequestApi(
  val latitude: Double,
  val longitude: Double,
  @Contextual
  val date: Date,
): NetworkModel
