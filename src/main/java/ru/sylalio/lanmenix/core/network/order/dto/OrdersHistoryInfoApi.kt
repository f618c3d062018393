/*
 * Holds order history metadata: a count and two dates, each falling back to its default when its
 * key is missing.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Both dates are contextual, so decoding needs a Date serializer registered with the Json module;
 * a missing date becomes the epoch, a missing timestamp the decoding time.
 */
@Serializable
data class OrdersHistoryInfoApi(
    @SerialName("history_count") var count: Int = 0,
    @SerialName("last_change_date") @Contextual var lastChangeDate: Date = Date(0L),
    @Contextual var timestamp: Date = Date()
) : NetworkModel
