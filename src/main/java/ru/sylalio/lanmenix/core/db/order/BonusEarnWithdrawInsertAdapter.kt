/*
 * Writes one BonusEarnWithdrawDbModel into bonus_earn_withdraw. bind fills the six placeholders of
 * createQuery in column order. Because of INSERT OR REPLACE, a model whose bonus_earn_withdraw_id
 * already exists overwrites the old row instead of failing.
 */
package ru.sylalio.lanmenix.core.db.order

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel

internal class BonusEarnWithdrawInsertAdapter : EntityInsertAdapter<BonusEarnWithdrawDbModel>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `bonus_earn_withdraw` (`bonus_earn_withdraw_id`,`order_history_id`,`earn`,`withdraw`,`canWithdraw`,`reasonNotWithdraw`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BonusEarnWithdrawDbModel) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.orderHistoryId.toLong())
    statement.bindDouble(3, entity.earn)
    statement.bindDouble(4, entity.withdraw)
    // The column is INTEGER, so canWithdraw is stored as 1 for true and 0 for false.
    statement.bindLong(5, if (entity.canWithdraw) 1L else 0L)
    statement.bindText(6, entity.reasonNotWithdraw)
  }
}
