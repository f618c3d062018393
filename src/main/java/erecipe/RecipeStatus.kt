package erecipe

/** Whether the checkout's items need an electronic prescription, and of which kind. */
sealed class RecipeStatus {
    object Initial : RecipeStatus()
    object NotRequired : RecipeStatus()
    data class Required(val type: RecipeType) : RecipeStatus()
}
