/*
 * Serializable network enum of the two payment types.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.payments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
enum class PaymentTypeApi : NetworkModel {

    /**
     * JSON uses the lowercase serial names, not the constant names.
     */
    @SerialName("offline")
    OFFLINE,

    @SerialName("online")
    ONLINE,

}
