/*
 * Stores one offer-to-ingredient link in the cross-reference table, binding the offer id first and
 * then the ingredient id. With INSERT OR REPLACE, a conflicting row is overwritten instead of
 * failing the insert.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import ru.sylalio.lanmenix.core.db.offer.models.OfferIngredientXRef

class OfferIngredientXRefInsertAdapter : EntityInsertAdapter<OfferIngredientXRef>() {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `offer_x_ingredient` (`offer_id`,`ingredient_id`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: OfferIngredientXRef) {
        statement.bindLong(1, entity.offerId.toLong())
        statement.bindLong(2, entity.ingredientId.toLong())
    }
}
