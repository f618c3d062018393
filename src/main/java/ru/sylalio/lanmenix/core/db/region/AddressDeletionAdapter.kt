/*
 * Deletes one `address` row per call: Room prepares this DELETE and bind fills its single
 * placeholder with the entity's id, so only the id decides which row is removed.
 */
package ru.sylalio.lanmenix.core.db.region

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel

internal class AddressDeletionAdapter : EntityDeleteOrUpdateAdapter<Any?>() {
    override fun createQuery(): String {
        return "DELETE FROM `address` WHERE `id` = ?"
    }

    override fun bind(
        statement: SQLiteStatement,
        entity: Any?,
    ) {
        bindAddress(statement, entity as AddressDbModel)
    }

    protected fun bindAddress(
        statement: SQLiteStatement,
        entity: AddressDbModel,
    ) {
        statement.bindLong(1, entity.id.toLong())
    }
}
