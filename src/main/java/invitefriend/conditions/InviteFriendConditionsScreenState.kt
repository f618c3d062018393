/*
 * Immutable screen state: the loading flag, promo bonus sum, and the item list the UI renders.
 */
package invitefriend.conditions

import conditionitems.InviteFriendConditionsItem

data class InviteFriendConditionsScreenState(
    val isLoading: Boolean = false,
    val promoBonusSum: Int = 0,
    val items: List<InviteFriendConditionsItem> = emptyList()
) {
    val isItemsEmpty: Boolean
        get() = items.isEmpty()
}
