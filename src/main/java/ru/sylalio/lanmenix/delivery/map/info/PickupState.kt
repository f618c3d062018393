/*
 * A pickup state where only PickupAvailable reports isAvailable true and carries an Int amount;
 * Unavailable and Closed both report false.
 */
package ru.sylalio.lanmenix.delivery.map.info

sealed class PickupState(val isAvailable: Boolean) {

    data class PickupAvailable(
        val amount: Int
    ) : PickupState(true)

    object PickupUnavailable : PickupState(false)

    object PickupClosed : PickupState(false)
}
