/*
 * Bonus actions: open a map with an optional, nullable filter code, or show an info screen.
 */
package r10

sealed interface BonusAction {
    data class OpenMap(val filterCode: String?) : BonusAction
    data object ShowGarlaVikInfo : BonusAction
}
