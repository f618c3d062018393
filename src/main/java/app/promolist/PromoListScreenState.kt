/*
 * Sealed screen states where only PromoList carries data: the items together with their search
 * filter.
 */
package app.promolist

import promo3.PromoListItemState

internal sealed interface PromoListScreenState {

    data object Idle : PromoListScreenState

    data object Empty : PromoListScreenState

    data object Loading : PromoListScreenState

    data class PromoList(
        val promoList: PromoListItemState,
        val searchFilter: String,
    ) : PromoListScreenState
}
