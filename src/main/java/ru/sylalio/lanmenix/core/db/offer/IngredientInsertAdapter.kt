/*
 * Writes an ingredient's id and name into the ingredient table, replacing any stored row whose key
 * conflicts.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel

class IngredientInsertAdapter : EntityInsertAdapter<IngredientDbModel>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ingredient` (`id`,`name`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: IngredientDbModel) {
        statement.bindLong(1, entity.id.toLong())
        val name = entity.name
        // A null name is bound as SQL NULL explicitly, because bindText takes a non-null String.
        if (name == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, name)
        }
    }
}
