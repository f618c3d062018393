/*
 * Holds one cart item's data, with a default for every field, so a partly filled item can be built
 * without passing every argument. Both timestamps default to the epoch, Date(0). The fullPrice
 * property derives the line total from price and amount.
 */
package ru.sylalio.lanmenix.core.data.model

import java.util.Date

data class CartItemRepo(
    val id: Int = 0,
    val ean: String = "",
    val name: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val basePrice: Double = 0.0,
    val amount: Int = 0,
    val timeStamp: Date = Date(0),
    val loadTimestamp: Date = Date(0),
    val picture: String = "",
    val recipeOnly: Boolean = false,
    val byRecipe: Boolean = false,
    val hasAlcohol: Boolean = false,
    val fastDeliveryRenrino: List<Int> = listOf(),
    val recipe: String = "",
    val provider: String = "",
    var isActive: Boolean = true,
    val erDeliveryAllowed: Boolean = false,
    val recipeSource: Int = 0,
    val recipeType: CartRecipeType = CartRecipeType.NO_RECIPE,
    val delayed: Boolean = false,
    val takeAway: TakeAwayRepo = TakeAwayRepo(),
    val brand: String = "",
    val category: String = "",
) : RepoModel {
    /**
     * This is the unit price times the quantity. For example, price 2.5 and amount 4 give 10.0.
     * With the default amount of 0, the total is 0.0.
     */
    val fullPrice: Double
        get() = price * amount
}
