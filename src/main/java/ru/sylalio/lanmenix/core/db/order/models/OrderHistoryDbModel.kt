package ru.sylalio.lanmenix.core.db.order.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date
import order.db.model.DeliveryOrderDbModel
import order.db.model.PickupOrderDbModel
import order.db.model.RecipientDbModel
import order.db.model.GarlaVikDbModel
import order.db.model.StatusExtendedDbModel

/**
 * История заказов
 */

@Entity(tableName = "order_history")
data class OrderHistoryDbModel(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = 0,
    @Embedded(prefix = "status_")
    val statusExtended: StatusExtendedDbModel? = StatusExtendedDbModel(),
    @ColumnInfo(name = "price")
    val price: Double = 0.0,
    @ColumnInfo(name = "delivery_price")
    val deliveryPrice: Double = 0.0,
    @ColumnInfo(name = "date")
    val date: Date = Date(0),
    @ColumnInfo(name = "status_updated")
    val statusUpdated: Date? = null,
    @ColumnInfo(name = "source")
    val source: String = "",
    @ColumnInfo(name = "delivery_type")
    val deliveryType: String = "",
    @ColumnInfo(name = "discount")
    val discount: Double = 0.0,
    @ColumnInfo(name = "bonus_point")
    val bonusPoint: Int = 0,
    @ColumnInfo(name = "user_name")
    val userName: String? = "",
    @ColumnInfo(name = "is_refund")
    val isRefund: Boolean = false,
    @Embedded(prefix = "recipient_")
    val recipient: RecipientDbModel? = RecipientDbModel(),
    @Embedded(prefix = "delivery_")
    val delivery: DeliveryOrderDbModel? = DeliveryOrderDbModel(),
    @Embedded(prefix = "pickup_")
    val pickup: PickupOrderDbModel? = PickupOrderDbModel(),
    @ColumnInfo(name = "payment_type")
    val paymentType: String = "",
    @ColumnInfo(name = "paid_sum")
    val paidSum: Double = 0.0,
    @Embedded(prefix = "sber_spasibo_")
    val garlaVik: GarlaVikDbModel = GarlaVikDbModel(),
    @ColumnInfo(name = "timestamp")
    val timestamp: Date = Date(0),
    @ColumnInfo(name = "is_evaluated")
    val isEvaluated: Boolean = false,
    @ColumnInfo(name = "evaluation_refused_on_main_screen")
    val evaluationRefusedOnMainScreen: Boolean = false,
    @ColumnInfo(name = "is_online_payment_only")
    val isOnlinePaymentOnly: Boolean = false,
    @ColumnInfo(name = "mark_feedback")
    val markFeedback: Int? = null,
    @ColumnInfo(name = "code_get_order")
    val codeGetOrder: String? = null
): DbModel
