/*
 * Lists the states of the delivery period view: still loading, or loaded with a pickup flag and
 * the delivery time text.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period

sealed class SettingPeriodState {

    data object LoadingData : SettingPeriodState()

    data class LoadComplete(
        val isPickup: Boolean,
        val deliveryTime: CharSequence,
    ) : SettingPeriodState()
}
