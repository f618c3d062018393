/*
 * Immutable bonus card UI state: an error flag plus text content.
 */
package ui.bonuscard

data class BonusCardViewState(
    val isError: Boolean = false,
    val content: String = "",
)
