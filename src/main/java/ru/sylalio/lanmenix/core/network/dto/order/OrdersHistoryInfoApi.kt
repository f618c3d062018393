/*
 * Models the order-history summary read from JSON: the total count and last-change date come from
 * snake_case keys, and the timestamp keeps its property name. Missing keys fall back to 0, the
 * epoch, and the object's creation time.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import java.util.Date

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OrdersHistoryInfoApi(
    /**
     * Всего заказов
     */
    @SerialName("history_count")
    var count: Int = 0,
    /**
     * Дата последнего обновления заказов
     */
    @SerialName("last_change_date")
    @Contextual
    var lastChangeDate: Date = Date(0),

    /** Время запроса */
    @Contextual
    var timestamp: Date = Date()
): NetworkModel
