/*
 * Holds one cart line in the form it is stored, as an immutable data class that implements
 * DbModel. Every property has a default, so an instance can be built with no arguments, and both
 * timestamps default to the moment of construction.
 */
package ru.sylalio.lanmenix.core.db.cart.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import takeaway.TakeAwayDbEntity
import java.util.Date

/**
 * fullPrice is worked out only when the object is built, so amount 3 and price 2.5 give 7.5, and
 * copy(amount = 5) still keeps 7.5 unless fullPrice is passed too.
 */
data class CartItemDbModel(
    val id: Int = 0,
    val ean: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val amount: Int = 0,
    val timestamp: Date = Date(),
    val loadTimestamp: Date = Date(),
    val picture: String = "",
    val recipeOnly: Boolean = false,
    val byRecipe: Boolean = false,
    val hasAlcohol: Boolean = false,
    val isActive: Boolean = true,
    val erDeliveryAllowed: Boolean = false,
    val delayed: Boolean = false,
    val fastDeliveryRenrino: List<*> = listOf<Int>(),
    val recipeType: String = "",
    val recipe: String = "",
    val provider: String = "",
    val recipeSource: Int = 0,
    val fullPrice: Double = (amount * price.toDouble()),
    val takeAway: TakeAwayDbEntity? = TakeAwayDbEntity(),
    val brand: String = "",
    val category: String = "",
    val preorder: Boolean = false,
    val isNMT: Boolean = false,
    val isMdlp: Boolean = false,
    val isSynchronized: Boolean = true
) : DbModel
