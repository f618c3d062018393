/*
 * Wraps the orders array of a response as the data list of a NetworkListModel, giving an empty
 * list when the key is absent.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

@Serializable
data class OrderHistoriesApi(
    @SerialName("orders") override val data: List<OrderHistoryApi> = ArrayList()
) : NetworkListModel<OrderHistoryApi>
