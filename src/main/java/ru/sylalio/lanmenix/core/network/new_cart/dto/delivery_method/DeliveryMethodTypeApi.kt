/*
 * Kinds of delivery method, matched to the lowercase JSON strings pickup, delivery and unknown.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
enum class DeliveryMethodTypeApi : NetworkModel {
    @SerialName("pickup")
    PICKUP,

    @SerialName("delivery")
    DELIVERY,

    @SerialName("unknown")
    UNKNOWN,
}
