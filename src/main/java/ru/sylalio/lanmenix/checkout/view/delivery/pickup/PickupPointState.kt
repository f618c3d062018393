/*
 * Models the pickup point block as a closed set of states. Each state fixes a bundle of UI flags
 * through the base constructor and, where needed, carries point data, an error text or a disable
 * reason. States without their own data use the base defaults, such as an empty
 * PickupPointInfoState. isExpanded is the only mutable flag.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import app.availability.Availability

/**
 * Flags a subclass does not pass keep these defaults. The data subclasses declare only the
 * overridden properties in their constructors, so their equals and hashCode compare those values
 * and ignore the flags.
 */
sealed class PickupPointState(
    val isEnabled: Boolean = true,
    val isVisible: Boolean = true,
    val isInProgress: Boolean = true,
    val isSelectable: Boolean = false,
    val isLoaded: Boolean = false,
    val isDisabled: Boolean = false,
    val isSelected: Boolean = false,
    val isClickable: Boolean = true,
    var isExpanded: Boolean = false,
    open val pickupPointInfo: PickupPointInfoState = PickupPointInfoState(),
    open val offersStatus: Availability = Availability.Empty(),
    open val pickupPointError: String = "",
    open val disableReason: OptionalMessage? = null
) {
    /**
     * Sets the same flags as PickupPointUnavailable: hidden, selected and not clickable. It
     * differs only by carrying the reason, which goes both to the override and to the base
     * constructor.
     */
    data class PickupDisableByReason(
        override val disableReason: OptionalMessage
    ) : PickupPointState(
        isEnabled = true,
        isVisible = false,
        isInProgress = false,
        isSelectable = false,
        isLoaded = false,
        isDisabled = false,
        isSelected = true,
        isClickable = false,
        disableReason = disableReason
    )

    /**
     * Differs from PickupPointNotAvailable only in isLoaded true, isDisabled false and having no
     * error text; both stay selectable.
     */
    data class PickupPointAvailable(
        override val pickupPointInfo: PickupPointInfoState,
        override val offersStatus: Availability
    ) : PickupPointState(
        isEnabled = true,
        isVisible = true,
        isInProgress = false,
        isSelectable = true,
        isLoaded = true,
        isDisabled = false,
        isSelected = false,
        isClickable = false,
        isExpanded = false
    )

    /**
     * pickupPointError replaces the empty default, and the point stays selectable even though
     * isDisabled is true.
     */
    data class PickupPointNotAvailable(
        override val pickupPointError: String,
        override val pickupPointInfo: PickupPointInfoState,
        override val offersStatus: Availability
    ) : PickupPointState(
        isEnabled = true,
        isVisible = true,
        isInProgress = false,
        isSelectable = true,
        isLoaded = false,
        isDisabled = true,
        isSelected = false,
        isClickable = false,
        isExpanded = false
    )

    /**
     * Despite the name, isInProgress is false here, as it is in every other state.
     */
    object PickupPointLoading : PickupPointState(
        isEnabled = true,
        isVisible = true,
        isInProgress = false,
        isSelectable = false,
    )

    /**
     * Holds no point data, so its info, offers status and error stay at the base defaults.
     */
    object PickupPointUnavailable : PickupPointState(
        isEnabled = true,
        isVisible = false,
        isInProgress = false,
        isSelectable = false,
        isLoaded = false,
        isDisabled = false,
        isSelected = true,
        isClickable = false
    )

    /**
     * The only state with isEnabled false; every other flag here is false as well.
     */
    object PickupPointIdle : PickupPointState(
        isEnabled = false,
        isVisible = false,
        isInProgress = false,
        isSelectable = false,
        isLoaded = false,
        isDisabled = false,
        isSelected = false,
        isClickable = false,
        isExpanded = false
    )
}
