/*
 * Adds an offer notification keyed by its ean text using INSERT OR IGNORE. A row that conflicts
 * with a stored one is skipped, and the stored row stays untouched.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ru.sylalio.lanmenix.core.db.offer.models.OfferNotificationDbModel

class OfferNotificationInsertIgnoreAdapter : EntityInsertAdapter<OfferNotificationDbModel>() {

    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `offer_notification` (`ean`) VALUES (?)"

    override fun bind(statement: SQLiteStatement, entity: OfferNotificationDbModel) {
        statement.bindText(1, entity.ean)
    }
}
