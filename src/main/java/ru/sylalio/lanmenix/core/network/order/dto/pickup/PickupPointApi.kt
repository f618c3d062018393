/*
 * Describes one pickup point received from the network, decoded with kotlinx.serialization;
 * snake_case keys map to property names through SerialName, and every property has a default, so
 * an absent key takes it.
 */
package ru.sylalio.lanmenix.core.network.order.dto.pickup

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.MetroApi

/**
 * The Contextual timestamp needs a Date serializer registered in the SerializersModule, or
 * serializing this class throws; an absent timestamp becomes the moment of decoding.
 */
@Serializable
data class PickupPointApi(
    val id: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val info: String = "",
    val name: String = "",
    val phone: String = "",
    @SerialName(value = "time_schedule")
    val timeSchedule: String = "",
    @SerialName(value = "is_partner")
    val isPartner: Boolean = false,
    @SerialName(value = "cash_only")
    val cashOnly: Boolean = false,
    val metro: MetroApi? = null,
    @Contextual
    val timestamp: Date = Date(),
    @SerialName(value = "availability_online_payment")
    val isOnlinePaymentAvailable: Boolean? = false,
    @SerialName(value = "shelf_life")
    val shelfLife: Long = PICKUP_KEEP_ORDER_DAYS,
    @SerialName(value = "region_id")
    val regionId: String = "",
    @SerialName(value = "charge_service_fee")
    val chargeServiceFee: Double = 0.0,
    val counterparty: CounterpartyApi = CounterpartyApi(),
): NetworkModel {
    companion object {
        /**
         * Default for shelfLife, used whenever shelf_life is missing from the payload.
         */
        const val PICKUP_KEEP_ORDER_DAYS: Long = 5L
    }
}
