/*
 * Wraps the OrderHistoryApi list found under the JSON key "orders" as NetworkListModel's data.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * A missing "orders" key decodes to an empty list.
 */
@Serializable
data class OrderHistoriesApi(
    @SerialName("orders")
    override val data: List<OrderHistoryApi> = ArrayList()
) : NetworkListModel<OrderHistoryApi>
