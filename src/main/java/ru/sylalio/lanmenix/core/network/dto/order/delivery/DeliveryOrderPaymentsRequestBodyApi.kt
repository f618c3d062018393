/*
 * Serializable request body with delivery details for an order's payments; every field is
 * nullable, and all but address default to null.
 */
package ru.sylalio.lanmenix.core.network.dto.order.delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.AddressApi
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class DeliveryOrderPaymentsRequestBodyApi(
    val interval: DeliveryIntervalApi? = null,
    val address: AddressApi? = AddressApi(),
    @SerialName("need_change") val needChange: Int? = null,
    @SerialName("is_contactless") val isContactless: Boolean? = null,
) : NetworkModel
