/*
 * Defaults give a blank title and the Idle screen state.
 */
package app.promolist

internal data class PromoListState(
    val title: String = "",
    val promoListScreenState: PromoListScreenState = PromoListScreenState.Idle,
)
