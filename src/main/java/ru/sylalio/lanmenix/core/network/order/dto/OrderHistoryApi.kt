/*
 * Models one order from order history as it arrives over the network, for decoding with
 * kotlinx.serialization. Each property reads the snake_case JSON key named in its @SerialName, and
 * a default fills in any key missing from the payload. The three Date fields are @Contextual, so
 * the Json instance that decodes this must have a contextual serializer for java.util.Date
 * registered.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi

/**
 * Defaults differ by field: a missing date becomes Date(0), the epoch, while a missing
 * statusUpdated stays null. A missing timestamp becomes Date() at decode time. The property
 * bonusEarnWithdraw is read from the "bonus_program" key.
 */
@Serializable
data class OrderHistoryApi(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("status_extended")
    val statusExtended: StatusExtendedApi? = null,
    @SerialName("price")
    val price: Double = 0.0,
    @SerialName("delivery_price")
    val deliveryPrice: Double? = 0.0,
    @SerialName("date")
    @Contextual
    val date: Date? = Date(0),
    @SerialName("status_updated")
    @Contextual
    val statusUpdated: Date? = null,
    @SerialName("source")
    val source: String = "",
    @SerialName("delivery_type")
    val deliveryType: String = "",
    @SerialName("discount")
    val discount: Double? = 0.0,
    @SerialName("bonus_point")
    val bonusPoint: Int = 0,
    @SerialName("user_name")
    val userName: String? = "",
    @SerialName("is_refund")
    val isRefund: Boolean = false,
    @SerialName("recipient")
    val recipient: RecipientApi? = null,
    @SerialName("delivery")
    val delivery: DeliveryHistoryApi? = null,
    @SerialName("pickup")
    val pickup: OfferPickupOrderApi? = null,
    @SerialName("payment_type")
    val paymentType: String = "",
    @SerialName("paid_sum")
    val paidSum: Double? = 0.0,
    @SerialName("order_items")
    val orderItems: List<ItemOrderApi> = arrayListOf(),
    @SerialName("bonus_program")
    val bonusEarnWithdraw: BonusEarnWithdrawApi? = null,
    @SerialName("garlavik")
    val garlaVik: GarlaVikApi = GarlaVikApi(),
    @SerialName("timestamp")
    @Contextual
    val timestamp: Date = Date(),
    @SerialName("is_online_payment_only")
    val isOnlinePaymentOnly: Boolean? = false,
    @SerialName("mark_feedback")
    val markFeedback: Int? = null,
    @SerialName("code_get_order")
    val codeGetOrder: String? = null, // Код выдачи заказа
) : NetworkModel
