/*
 * Stores one cart line in Realm, keyed by id, with unit price, quantity, product details and
 * recipe and delivery flags. getFullPrice derives the line total, and deepCopy builds a new
 * unmanaged instance from a stored one.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class CartItemRealm : RealmObject(), DbModel {

    /**
     * As the primary key, this allows at most one stored item per id.
     */
    @PrimaryKey
    var id: Int = 0
    var name: String = ""
    var price: Double = 0.0
    var amount: Int = 0
    var timestamp: Date = Date()
    var loadTimestamp: Date = Date()
    var isActive: Boolean = true
    var takeAway: TakeAwayRealm? = TakeAwayRealm()
    var picture: String = ""
    @Required
    var fastDeliveryRenrino: RealmList<Int> = RealmList()
    var byRecipe: Boolean = false
    var recipeOnly: Boolean = false
    var hasAlcohol: Boolean = false
    var recipe: String = ""
    var provider: String = ""
    var erDeliveryAllowed: Boolean = false
    var recipeSource: Int = 0
    var delayed: Boolean = false
    var ean: String = ""
    var brand: String = ""
    var category: String = ""
    var recipeType: String = ""

    /**
     * Line total: for example, price 12.5 and amount 3 give 37.5, and a zero amount gives 0.
     */
    fun getFullPrice(): Double {
        return price * amount
    }

    // Copies the main fields into a new unmanaged object; the remaining fields keep their defaults.
    fun deepCopy(): CartItemRealm {
        val copy = CartItemRealm()
        copy.id = this.id
        copy.name = this.name
        copy.price = this.price
        copy.amount = this.amount
        copy.timestamp = this.timestamp
        copy.loadTimestamp = this.loadTimestamp
        copy.picture = this.picture
        // Builds a fresh list so that the copy does not share the source's RealmList.
        copy.fastDeliveryRenrino = RealmList<Int>().apply { this.addAll(this@CartItemRealm.fastDeliveryRenrino) }
        copy.byRecipe = this.byRecipe
        copy.recipeOnly = this.recipeOnly
        copy.hasAlcohol = this.hasAlcohol
        copy.recipe = this.recipe
        copy.provider = this.provider
        copy.erDeliveryAllowed = this.erDeliveryAllowed
        copy.recipeSource = this.recipeSource
        return copy
    }
}
