/*
 * Holds one timestamp read from the JSON key "last_update", or Date(0) when that key is absent.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OrderCompletedDateApi(
    @SerialName("last_update")
    @Contextual
    val date: Date = Date(0)
) : NetworkModel
