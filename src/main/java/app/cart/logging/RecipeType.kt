/*
 * Maps offer flags to an analytics recipe category that carries a string code.
 */
package app.cart.logging

/**
 * Recipe types for analytics
 */
enum class RecipeType(val code: String) {
    RX("rx"),
    RX_IS_RECIPE("rx_is_recipe"),
    PKU("pku"),
    NO_RECIPE("no_recipe"),
    ;

    companion object {
        fun fromFlags(
            pku: Boolean,
            rx: Boolean,
            recipe: Boolean,
        ): RecipeType = when {
            // PKU takes priority, so pku=true with rx=true gives PKU, and recipe without rx gives
            // NO_RECIPE.
            pku -> PKU
            rx && recipe -> RX_IS_RECIPE
            rx && !recipe -> RX
            else -> NO_RECIPE
        }
    }
}
