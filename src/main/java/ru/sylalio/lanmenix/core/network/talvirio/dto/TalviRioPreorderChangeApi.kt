/*
 * Maps a preorder-change JSON object onto five optional text fields, as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field defaults to null, so any key missing from the JSON decodes as null instead of
 * failing.
 */
@Serializable
class TalviRioPreorderChangeApi(
    @SerialName("all_change") val allChanges: String? = null,
    @SerialName("positions") val positions: String? = null,
    @SerialName("price") val price: String? = null,
    @SerialName("delivery_price") val deliveryPrice: String? = null,
    @SerialName("delivery_time") val deliveryTime: String? = null
) : NetworkModel
