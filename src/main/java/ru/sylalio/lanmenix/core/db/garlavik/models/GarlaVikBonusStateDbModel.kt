/*
 * Describes one row of the bonus-state table, with Kotlin defaults matching the column defaults
 * declared for it.
 */
package ru.sylalio.lanmenix.core.db.garlavik.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

@Entity(
    tableName = "sber_spasibo_bonus_state",
)
/**
 * requestTime is a Date while its table column is INTEGER, so storing it depends on a type
 * converter; showNotify also maps to an INTEGER column.
 */
data class GarlaVikBonusStateDbModel(

    @PrimaryKey(autoGenerate = true)
    val id: Int = -1,

    @ColumnInfo(name = "bonusCount", defaultValue = "0")
    val bonusCount: Int = 0,

    @ColumnInfo(name = "state", defaultValue = "''")
    val state: String = "",

    @ColumnInfo(name = "requestTime", defaultValue = "0")
    val requestTime: Date = Date(),

    @ColumnInfo(name = "showNotify", defaultValue = "0")
    val showNotify: Boolean = false,

) : DbModel
