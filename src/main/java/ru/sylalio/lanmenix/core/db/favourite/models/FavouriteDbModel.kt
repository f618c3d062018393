/*
 * Holds one favourite row as an id, a name, a status flag and the Date it was added, and gives it
 * value semantics: equality, hashing and the text form all use these four fields, so two instances
 * built from the same row compare equal.
 */
package ru.sylalio.lanmenix.core.db.favourite.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

/**
 ** Сущность, представляющая товар в избранном в БД
 */
class FavouriteDbModel(
    /** Id товара */
    id: Int,
    /** Название товара */
    name: String,
    status: Boolean,
    /** Дата добавления в избранное */
    timestamp: Date
) : DbModel {

    val id: Int =id

    /** Название товара */
    val name: String =name
    /**
     * Stored by the DAO as 1 or 0 and read back with any nonzero value meaning true.
     */
    val status: Boolean =status
    /** Дата добавления в избранное */
    var timestamp: Date

    /** Задать время, когда товар был добавлен */
    init {
        // timestamp is the only reassignable field, and it is set here from the constructor
        // argument.
        this.timestamp = timestamp
    }

    public override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` !is FavouriteDbModel) {
            return false
        }
        val shopCartId: FavouriteDbModel = `object`
        if (this.id != shopCartId.id) {
            return false
        }
        if (this.name != shopCartId.name) {
            return false
        }
        if (this.status != shopCartId.status) {
            return false
        }
        // Date equality compares the instant, so two models match only when their timestamps hold
        // the same millisecond.
        if (this.timestamp != shopCartId.timestamp) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Combines the same four fields as equals with the multiplier 31, so equal models hash
        // equally; reassigning timestamp changes the hash.
        return ((((id.hashCode() * 31 + name.hashCode()) * 31) + status.hashCode()) * 31) + timestamp.hashCode()
    }

    public override fun toString(): String {
        return "FavouriteDbModel(id=" + id + ", name=" + name + ", status=" + status + ", timestamp=" + timestamp + ")"
    }
}
