/*
 * A sealed choice of recipe screen: the list, one recipe by id, or a scanned code.
 */
package recipes

/** Which recipe screen opens. */
sealed interface RecipeDestination {
    object List : RecipeDestination
    data class Details(val recipeId: String, val fromPush: Boolean) : RecipeDestination
    data class Scan(val code: String) : RecipeDestination
}
