/*
 * Screen state whose two untyped lists start empty, with loading initially true.
 */
package app.special

data class SpecialProductState(
    val specialList: List<*> = emptyList<Unit>(),
    val categories: List<*> = emptyList<Unit>(),
    val isLoading: Boolean = true
)
