/*
 * Serializable delivery-order request body whose fields are all nullable, so a caller sets only
 * the parts it knows; the JSON keys are need_change and is_contactless, and address defaults to an
 * empty AddressApi rather than null.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

/**
 * With default Json settings, properties equal to their defaults are not encoded, so unset nulls
 * and the default address are left out of the body.
 */
@Serializable
class DeliveryOrderPaymentsRequestBodyApi(
    val interval: DeliveryIntervalApi? = null,
    val address: AddressApi? = AddressApi(),
    @SerialName("need_change")
    val needChange: Int? = null,
    @SerialName("is_contactless")
    val isContactless: Boolean? = null
) : NetworkModel
