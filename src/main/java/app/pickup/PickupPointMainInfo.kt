/*
 * Carries the display details of one pickup point as immutable values.
 */
package app.pickup

import delivery.model.CounterpartyRepo

/**
 * Every parameter has a default, so PickupPointMainInfo() builds an empty placeholder.
 */
data class PickupPointMainInfo(
    val name: String = "",
    val distance: String = "",
    val address: String = "",
    val metroColor: Int? = null,
    val schedule: String = "",
    val isOnlineAvailable: Boolean = false,
    val isSberBonusesAvailable: Boolean = false,
    val counterparty: CounterpartyRepo = CounterpartyRepo(),
)
