/*
 * Describes one past order as it arrives over the network, decoded by kotlinx.serialization, with
 * SerialName mapping snake_case JSON keys onto the Kotlin properties. Recipient, delivery, pickup,
 * items and bonus program are nested DTO types, and the class is marked as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.order


import ru.sylalio.lanmenix.core.network.order.dto.StatusExtendedApi
import kotlinx.serialization.*
import ru.sylalio.lanmenix.core.network.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.ArrayList
import java.util.Date

/**
 * Every property has a default, so a key missing from the JSON decodes to that default: date falls
 * back to the epoch, and timestamp to the moment the object is built. The three Date fields are
 * Contextual, so the Json instance needs a Date serializer in its serializers module.
 */
@Serializable
data class OrderHistoryApi(
    val id: Int = 0,

    @SerialName(value = "status_extended")
    val statusExtended: StatusExtendedApi? = null,

    val price: Double = 0.0,

    @SerialName(value = "delivery_price")
    val deliveryPrice: Double = 0.0,

    @Contextual
    val date: Date = Date(0),

    @SerialName(value = "status_updated")
    @Contextual
    val statusUpdated: Date? = null,

    val source: String = "",

    @SerialName(value = "delivery_type")
    val deliveryType: String = "",

    val discount: Double = 0.0,

    @SerialName(value = "bonus_point")
    val bonusPoint: Int = 0,

    @SerialName(value = "user_name")
    val userName: String? = "",

    @SerialName(value = "is_refund")
    val isRefund: Boolean = false,

    val recipient: RecipientApi? = null,
    val delivery: DeliveryHistoryApi? = null,
    val pickup: OfferPickupOrderApi? = null,

    @SerialName(value = "payment_type")
    val paymentType: String = "",

    @SerialName(value = "paid_sum")
    val paidSum: Double = 0.0,

    @SerialName(value = "order_items")
    val orderItems: List<ItemOrderApi> = ArrayList(),

    @SerialName(value = "bonus_program")
    val bonusEarnWithdraw: BonusEarnWithdrawApi? = null,

    @Contextual
    val timestamp: Date = Date(),

    @SerialName(value = "is_online_payment_only")
    val isOnlinePaymentOnly: Boolean = false,

    @SerialName(value = "mark_feedback")
    val markFeedback: Int? = null
) : NetworkModel
