/*
 * Describes one row of the "regions" table: the region's identity, contact data, location,
 * delivery terms, service fee and available features.
 */
package ru.sylalio.lanmenix.core.db.region.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import regionfeatures.RegionServices

/**
 * Every column has a default, so RegionDbModel() gives id 0. Features is nullable but defaults to
 * a new RegionServices(). In the license default, \\n is a literal backslash and n, not a line
 * break.
 */
@Entity(tableName = "regions")
data class RegionDbModel(

    @PrimaryKey val id: Int = 0,

    @ColumnInfo val name: String = "",

    @ColumnInfo val region: String = "",

    @ColumnInfo val isActive: Boolean = false,

    @ColumnInfo val isChatAvailable: Boolean = false,

    @ColumnInfo val freeDeliveryFrom: Double = -1.0,

    @ColumnInfo val latitude: Double = 0.0,

    @ColumnInfo val longitude: Double = 0.0,

    @ColumnInfo val phone: String = "",

    @ColumnInfo
    val license: String = "Сервис продажи и доставки осуществляет\\nООО «Ромашка»\\nЛицензия: № ЛО-00-00-000000 от 23 мая 2019 г.\\nОГРН: 0000000000000",

    @ColumnInfo val features: RegionServices? = RegionServices(),

    @ColumnInfo val code: String = "",

    @ColumnInfo val serviceFee: Double = 0.0,

    @ColumnInfo val isVirtual: Boolean = false,
) : DbModel
