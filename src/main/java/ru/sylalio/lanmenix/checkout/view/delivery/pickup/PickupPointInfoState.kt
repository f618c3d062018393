/*
 * Holds the display data for one pickup point. Every field has a default, so
 * PickupPointInfoState() is the empty placeholder that PickupPointState falls back to.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import delivery.model.CounterpartyRepo
import java.time.LocalDateTime

data class PickupPointInfoState(
    val name: String = "",
    val address: String = "",
    val metroColor: MetroState? = null,
    val timeSchedule: String = "",
    val date: PickupDate = PickupDate.NoDate,
    val keepDate: LocalDateTime? = null,
    val onlineAvailable: Boolean = false,
    val counterparty: CounterpartyRepo = CounterpartyRepo()
)
