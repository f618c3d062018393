/*
 * Carries a history change from the network as nullable strings, mapping snake_case JSON keys to
 * camel-case properties.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property defaults to null, so a JSON object that lacks any of these keys still decodes.
 */
@Serializable
class TalviRioHistoryChangeApi(
    @SerialName("all_change") val allChanges: String? = null,
    val positions: String? = null,
    val price: String? = null,
    @SerialName("delivery_price") val deliveryPrice: String? = null,
    @SerialName("delivery_time") val deliveryTime: String? = null
) : NetworkModel
