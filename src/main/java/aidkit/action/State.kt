/*
 * Immutable state for one order's screen: the order record, its status and status-description
 * sub-states, pickup point, favorites, weight, and flags for enabled actions, loading, error and
 * refresh.
 */
package aidkit.action

import app.orders.history.OrderHistoryRecord
import delivery.model.PickupPoint

data class State(
    val order: OrderHistoryRecord = OrderHistoryRecord(),
    val statusState: StatusState = StatusState(),
    val statusDescriptionState: StatusDescriptionState = StatusDescriptionState(),
    val userId: String = "",
    val pickupPoint: PickupPoint? = null,
    val favorites: List<Int> = emptyList(),
    val weight: Int = 0,
    val isPaymentLinkBlank: Boolean = true,
    val isBonusesProgramActive: Boolean = false,
    val isOrderEvaluateEnable: Boolean = false,
    val isNeedToShowChatButton: Boolean = false,
    val isCancelOrderEnabled: Boolean = false,
    val showEvaluate: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isRefreshing: Boolean = false,
)
