/*
 * Describes one cart line with its prices, quantity, recipe, delivery, alcohol and synchronization
 * flags as a RepoModel data class. Every property has a default, so an instance can be built from
 * any subset of named arguments. The two Date properties default to the epoch, not to the current
 * time. totalPrice is derived on each read. The hand-written toString replaces the generated one.
 */
package app.cart.model

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * isActive is the only var, and the generated equals and hashCode include it, so changing it on an
 * instance stored in a hash set or map key changes its hash.
 */
data class CartItem(
        val id: Int = 0,
        val ean: String = "",
        val name: String = "",
        val price: Double = 0.0,
        val oldPrice: Double = 0.0,
        val basePrice: Double = 0.0,
        val amount: Int = 0,
        val timeStamp: Date = Date(0L),
        val loadTimestamp: Date = Date(0L),
        val picture: String = "",
        val recipeOnly: Boolean = false,
        val byRecipe: Boolean = false,
        val hasAlcohol: Boolean = false,
        val fastDeliveryRenrino: List<*> = emptyList<Nothing>(),
        val recipe: String = "",
        val provider: String = "",
        var isActive: Boolean = true,
        val erDeliveryAllowed: Boolean = false,
        val recipeSource: Int = 0,
        val recipeType: RecipeType = RecipeType.NO_RECIPE,
        val delayed: Boolean = false,
        val takeAway: TakeAwayAvailability = TakeAwayAvailability(),
        val brand: String = "",
        val category: String = "",
        val preorder: Boolean = false,
        val isNMT: Boolean = false,
        val isMdlp: Boolean = false,
        val isSynchronized: Boolean = true
) : RepoModel {

    /**
     * Recomputed on every read from price only, ignoring oldPrice and basePrice: price 2.5 and
     * amount 3 give 7.5, and amount 0 gives 0.0.
     */
    val totalPrice: Double get() {
        return price * amount
    }

    /**
     * Lists all 28 constructor properties in declaration order under the label CartItemRepo, so a
     * new property must be added here by hand.
     */
    override fun toString(): String {
        return "CartItemRepo(id=$id, ean=$ean, name=$name, price=$price, oldPrice=$oldPrice" +
                ", basePrice=$basePrice, amount=$amount, timeStamp=$timeStamp, loadTimestamp=$loadTimestamp" +
                ", picture=$picture, recipeOnly=$recipeOnly, byRecipe=$byRecipe, hasAlcohol=$hasAlcohol" +
                ", fastDeliveryRenrino=$fastDeliveryRenrino, recipe=$recipe, provider=$provider" +
                ", isActive=$isActive, erDeliveryAllowed=$erDeliveryAllowed, recipeSource=$recipeSource" +
                ", recipeType=$recipeType, delayed=$delayed, takeAway=$takeAway, brand=$brand" +
                ", category=$category, preorder=$preorder, isNMT=$isNMT, isMdlp=$isMdlp" +
                ", isSynchronized=$isSynchronized)"
    }
}
