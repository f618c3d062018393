/*
 * Binds a step and its optional embedded reduction into the step table with INSERT OR REPLACE. The
 * first three placeholders come from the step itself. Placeholders 4 to 8 hold the reduction's
 * offerId, quantity, price, value and units, and they are either all filled or all null together.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ru.sylalio.lanmenix.core.db.offer.models.StepDbModel

class StepInsertAdapter : EntityInsertAdapter<StepDbModel>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `step` (`id`,`special_id`,`count`,`offerId`,`quantity`,`price`,`value`,`units`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: StepDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.specialId.toLong())
        statement.bindLong(3, entity.count.toLong())

        // Columns of the embedded reduction are stored as null when the step has none
        val reduction = entity.reduction
        if (reduction != null) {
            statement.bindLong(4, reduction.offerId.toLong())
            statement.bindLong(5, reduction.quantity.toLong())
            statement.bindDouble(6, reduction.price.toDouble())
            statement.bindDouble(7, reduction.value.toDouble())
            statement.bindText(8, reduction.units)
        } else {
            // All five reduction positions must still be bound here so that the statement's
            // placeholders match the eight columns in createQuery.
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
        }
    }
}
