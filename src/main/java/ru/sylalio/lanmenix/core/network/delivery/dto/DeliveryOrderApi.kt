/*
 * Describes a delivery order for kotlinx serialization, using snake_case wire names for the change
 * and contactless fields.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

/**
 * Every field may be missing; address falls back to a default-constructed AddressApi instead of
 * null.
 */
@Serializable
class DeliveryOrderApi(
    val interval: DeliveryIntervalApi? = null,
    val address: AddressApi? = AddressApi(),
    @SerialName("need_change") val needChange: Int? = null,
    @SerialName("is_contactless") val isContactless: Boolean? = null
) : NetworkModel
