/*
 * Binds a RegionDbModel to a 20-column INSERT OR REPLACE on `region`, so inserting a region that
 * conflicts with an existing row replaces that row. Room's insert prepares createQuery and calls
 * bind for each entity. bind casts the item, and bindRegion fills the placeholders by position,
 * flattening the optional features into seven columns.
 */
package ru.sylalio.lanmenix.core.db.region

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel

internal class RegionInsertionAdapter : EntityInsertAdapter<Any?>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `region` (`id`,`name`,`region`,`isActive`,`isChatAvailable`,`freeDeliveryFrom`,`latitude`,`longitude`,`phone`,`license`,`code`,`serviceFee`,`isVirtual`,`isPickup`,`isDelivery`,`isBonusesProgram`,`allHours`,`isUserCardsAvailable`,`isInstallmentAvailableInRegion`,`isNewGate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: Any?,
    ) {
        bindRegion(statement, entity as RegionDbModel)
    }

    protected fun bindRegion(
        statement: SQLiteStatement,
        entity: RegionDbModel,
    ) {
        // Indices follow the column order in createQuery: 1 to 13 for the plain fields and 14 to
        // 20 for the service flags.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.region)
        // Booleans become 1L or 0L, which the DAO readers turn back into true for any nonzero
        // value.
        statement.bindLong(4, if (entity.isActive) 1L else 0L)
        statement.bindLong(5, if (entity.isChatAvailable) 1L else 0L)
        statement.bindDouble(6, entity.freeDeliveryFrom)
        statement.bindDouble(7, entity.latitude)
        statement.bindDouble(8, entity.longitude)
        statement.bindText(9, entity.phone)
        statement.bindText(10, entity.license)
        statement.bindText(11, entity.code)
        statement.bindDouble(12, entity.serviceFee)
        statement.bindLong(13, if (entity.isVirtual) 1L else 0L)
        val _tmpFeatures = entity.features
        if (_tmpFeatures != null) {
            statement.bindLong(14, if (_tmpFeatures.isPickup) 1L else 0L)
            statement.bindLong(15, if (_tmpFeatures.isDelivery) 1L else 0L)
            statement.bindLong(16, if (_tmpFeatures.isBonusesProgram) 1L else 0L)
            statement.bindLong(17, if (_tmpFeatures.allHours) 1L else 0L)
            statement.bindLong(18, if (_tmpFeatures.isUserCardsAvailable) 1L else 0L)
            statement.bindLong(19, if (_tmpFeatures.isInstallmentAvailableInRegion) 1L else 0L)
            statement.bindLong(20, if (_tmpFeatures.isNewGate) 1L else 0L)
        } else {
            // With no features, all seven flag columns become NULL, which the DAO readers treat as
            // missing features; a features object with every flag false is stored as seven zeros
            // and reads back as non-null.
            statement.bindNull(14)
            statement.bindNull(15)
            statement.bindNull(16)
            statement.bindNull(17)
            statement.bindNull(18)
            statement.bindNull(19)
            statement.bindNull(20)
        }
    }
}
