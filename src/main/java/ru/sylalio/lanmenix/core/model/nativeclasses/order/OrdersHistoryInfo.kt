/*
 * Serializable order-history summary; both Date fields are @Contextual, so the Json setup must
 * register a Date serializer.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses.order

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Defaults: zero count, epoch for the last change, and a timestamp taken at construction.
 */
@Serializable
data class OrdersHistoryInfo(
        @SerialName("history_count")
        var count: Int = 0,
        @SerialName("last_change_date")
        @Contextual
        var lastChangeDate: Date = Date(0),
        @Contextual
        var timestamp: Date = Date()
)
