/*
 * Binds a bundle offer into an INSERT OR REPLACE statement, so a row whose key conflicts with a
 * stored one overwrites it instead of failing.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel

class BundleOfferInsertAdapter : EntityInsertAdapter<BundleOfferDbModel>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `bundle_offer` (`id`,`offer_id`,`price`,`oldPrice`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: BundleOfferDbModel) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.offerId.toLong())
        statement.bindDouble(3, entity.price.toDouble())
        statement.bindDouble(4, entity.oldPrice.toDouble())
    }
}
