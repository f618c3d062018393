/*
 * Writes one OrderItemDbModel into order_item. bind fills the eight placeholders of createQuery in
 * column order. The key is order_item_unique_str_id, so INSERT OR REPLACE overwrites an earlier
 * item with the same uniqueStrId even when its id differs.
 */
package ru.sylalio.lanmenix.core.db.order

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel

internal class OrderItemInsertAdapter : EntityInsertAdapter<OrderItemDbModel>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `order_item` (`order_item_unique_str_id`,`order_history_id`,`id`,`name`,`amount`,`price`,`vendor`,`picture`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: OrderItemDbModel) {
    statement.bindText(1, entity.uniqueStrId)
    statement.bindLong(2, entity.orderHistoryId.toLong())
    statement.bindLong(3, entity.id.toLong())
    statement.bindText(4, entity.name)
    statement.bindLong(5, entity.amount.toLong())
    statement.bindDouble(6, entity.price)
    statement.bindText(7, entity.vendor)
    statement.bindText(8, entity.picture)
  }
}
