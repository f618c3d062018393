/*
 * Models a delivery-intervals response whose "intervals" list serves as the NetworkListModel data,
 * alongside a logistic scheme id and overweight entries.
 */
package ru.sylalio.lanmenix.core.network.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

@Serializable
data class DeliveryIntervalsApi(
	@SerialName("intervals")
	override val data: MutableList<DeliveryIntervalApi> = mutableListOf(),
	@SerialName("logistic_scheme_id")
	val logisticSchemeId: String = "",
	val overweight: MutableList<OverweightApi> = mutableListOf(),
	@Contextual
	var timestamp: Date = Date()
) : NetworkListModel<DeliveryIntervalApi>
