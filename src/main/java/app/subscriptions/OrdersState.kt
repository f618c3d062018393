/*
 * Models the subscription orders screen's states. Only LoadedState carries a filter and list, and
 * Failed carries a message.
 */
package app.subscriptions

import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

sealed interface OrdersState {
    data object Loading : OrdersState {
        override fun toString(): String = "Loading"
    }

    /**
     * This is a plain class with identity equality, so each new instance counts as a state change.
     */
    class LoadedState(
        val filter: SubscriptionFilter,
        val subscriptionList: List<TalviRioRepo>,
    ) : OrdersState

    data class Failed(val message: String) : OrdersState

    data object Absent : OrdersState {
        override fun toString(): String = "Absent"
    }

    data object Reduced : OrdersState {
        override fun toString(): String = "Reduced"
    }
}
