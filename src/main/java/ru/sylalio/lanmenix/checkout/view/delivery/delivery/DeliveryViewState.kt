/*
 * Describes what the A/B courier block renders, as plain values: flags for its parts, sealed cases
 * for the address and interval lines, and the contactless switch's state, so a screen can draw the
 * block from one object.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.content.Context
import deliverymodel.Informer
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessViewState

/** What the A/B courier block shows. */
data class DeliveryViewState(
    val isEnabled: Boolean,
    val isActive: Boolean,
    val isInnerLayoutVisible: Boolean,
    val isHidden: Boolean,
    val informer: Informer?,
    val hasPriceInfo: Boolean,
    val city: String,
    val secondaryInfo: SecondaryInfo?,
    val hasSberprimeLogo: Boolean,
    val sberprimeLogoUrl: String?,
    val address: AddressState,
    val interval: IntervalState,
    val contactless: ContactlessViewState,
)

/** A secondary line under the courier title, by its text resource. */
data class SecondaryInfo(val resId: Int)

sealed class AddressState {
    object Hidden : AddressState()
    data class Enabled(val text: String) : AddressState()
    data class Disabled(val text: String) : AddressState()
}

/**
 * isSelectable is fixed per case, and is false only for Hidden.
 */
sealed class IntervalState(val isSelectable: Boolean) {
    object Hidden : IntervalState(false)
    object NotFilled : IntervalState(true)
    data class Filled(val text: String) : IntervalState(true)
}

object DeliveryTextFormatter {
    fun formatCity(city: String, context: Context): String = city

    /**
     * Returns the chosen interval's text for Filled, and an empty string for Hidden or NotFilled.
     */
    fun formatInterval(interval: IntervalState, context: Context): String = (interval as? IntervalState.Filled)?.text.orEmpty()
}
