/*
 * Holds one banner decoded from JSON with kotlinx.serialization, tagged as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.handbook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults let absent keys decode to empty strings or false.
 */
@Serializable
data class BannerApi(
    var name: String = "",
    var image: String = "",
    var route: String = "",
    @SerialName(value = "with_no_orders")
    var withNoOrders: Boolean = false
) : NetworkModel
