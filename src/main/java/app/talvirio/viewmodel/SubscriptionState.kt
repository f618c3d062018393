package app.talvirio.viewmodel

import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

/** What the subscription settings screen shows (TalviRioViewModel.stateFlow). */
sealed interface SubscriptionState {
    /** Nothing loaded yet: the screen starts the load. */
    data object Initial : SubscriptionState

    data object Loaded : SubscriptionState

    /** A field was edited: each edit is its own instance, so the state flow passes on every one. */
    class Updated : SubscriptionState

    /** The subscription's total was fetched again. */
    data class Refreshed(val price: Double) : SubscriptionState

    /** The edited subscription as the server saved it. */
    data class Created(val subscription: TalviRioRepo) : SubscriptionState

    data object Deactivated : SubscriptionState

    /** Which of the form's fields are set: the period's unit and value, and the card (with a unit). */
    data class Validated(val unitTypeValid: Boolean, val unitValueValid: Boolean, val isValid: Boolean) : SubscriptionState

    data class Error(val message: String) : SubscriptionState
}
