package offers

/** Events of the payment block's offers. */
sealed class OffersState {
    object ShowOffersDialog : OffersState()
}
