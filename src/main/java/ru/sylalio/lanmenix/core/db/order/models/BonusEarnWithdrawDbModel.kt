/*
 * A Room entity for one bonus earn or withdraw record. Because id defaults to 0, Room assigns a
 * new id on insert. order_history_id is indexed for lookups by order but is not declared as a
 * foreign key.
 */
package ru.sylalio.lanmenix.core.db.order.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

/**
 * Данные об удержании/начислении бонусов из истории заказов
 */
@Entity(indices = [Index("order_history_id")])
data class BonusEarnWithdrawDbModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "order_history_id")
    val orderHistoryId: Int = 0,
    @ColumnInfo(name = "earn")
    val earn: Double = 0.0,
    @ColumnInfo(name = "withdraw")
    val withdraw: Double = 0.0,
    @ColumnInfo(name = "can_withdraw")
    val canWithdraw: Boolean = false,
    @ColumnInfo(name = "reason_not_withdraw")
    val reasonNotWithdraw: String = ""
): DbModel {
    /**
     * An empty companion object that allows extension functions on
     * BonusEarnWithdrawDbModel.Companion.
     */
    companion object
}
