/*
 * Writes an offer notification by its ean using INSERT OR REPLACE. A conflicting stored row is
 * removed and the new one is written, unlike the ignore adapter, which keeps the old row.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

class OfferNotificationInsertReplaceAdapter : EntityInsertAdapter<OfferNotificationDbModel>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `offer_notification` (`ean`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: OfferNotificationDbModel) {
        statement.bindText(1, entity.ean)
    }
}
