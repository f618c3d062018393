/*
 * Serializable delivery part of an order, with every field optional; two fields are renamed to
 * snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.dto.order.delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.AddressApi
import ru.sylalio.lanmenix.core.network.dto.DeliveryIntervalApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class DeliveryOrderApi(
    val interval: DeliveryIntervalApi? = null,
    val address: AddressApi? = AddressApi(),
    @SerialName("need_change")
    val needChange: Int? = null,
    @SerialName("is_contactless")
    val isContactless: Boolean? = null
) : NetworkModel
