/*
 * Holds a pickup point as a DbModel, tied to an order history entry by orderHistoryId.
 */
package ru.sylalio.lanmenix.core.db.order.models.pickup

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date
import app.storage.model.CounterpartyDbModel
import app.storage.model.MetroDbModel

data class PickupPointDbModel(
    val id: Int = 0,

    val orderHistoryId: Int = 0,

    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val info: String = "",
    val name: String = "",
    val phone: String = "",
    val timeSchedule: String = "",
    val isPartner: Boolean = false,
    val cashOnly: Boolean = false,
    val metro: MetroDbModel? = MetroDbModel(),
    val timestamp: Date = Date(),
    val isOnlyForOrdersHistory: Boolean = false,
    val isOnlinePaymentAvailable: Boolean = false,
    val shelfLife: Long = 5,
    val regionId: Int = -1,
    val chargeServiceFee: Double = 0.0,
    val counterparty: CounterpartyDbModel? = CounterpartyDbModel()
) : DbModel
