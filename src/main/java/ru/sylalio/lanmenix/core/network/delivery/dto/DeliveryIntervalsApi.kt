/*
 * Carries a list of delivery intervals, read from the "intervals" key into the data property
 * required by NetworkListModel, along with a logistic scheme id and overweight entries.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

@Serializable
data class DeliveryIntervalsApi(
    @SerialName("intervals") override val data: MutableList<DeliveryIntervalApi> = arrayListOf(),
    @SerialName("logistic_scheme_id") val logisticSchemeId: String = "",
    val overweight: MutableList<OverweightApi> = arrayListOf(),
    @Contextual
    var timestamp: Date = Date()
) :
    NetworkListModel<DeliveryIntervalApi>
